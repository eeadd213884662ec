package playservices;

/**
 * The features of the client telemetry service: a, the telemetry logging feature, and b, all of
 * them.
 */
public final class TelemetryFeatures {
    public static final Feature a = new Feature("client_telemetry", 1L);
    public static final Feature[] b = {a};

    private TelemetryFeatures() {
    }
}
