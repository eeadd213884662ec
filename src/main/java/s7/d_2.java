package s7;

/**
 * The features of the client telemetry service: a, the telemetry logging feature, and b, all of
 * them.
 */
public final class d_2 {
    public static final f7.c_2 a = new f7.c_2("client_telemetry", 1L);
    public static final f7.c_2[] b = {a};

    private d_2() {
    }
}
