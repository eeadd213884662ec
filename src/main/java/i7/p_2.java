package i7;

/**
 * Options of the telemetry client: a, the API name sent with each log, or null.
 */
public final class p_2 implements g7.a_2.c_2 {
    public final String a;

    public p_2(String api) {
        this.a = api;
    }
}
