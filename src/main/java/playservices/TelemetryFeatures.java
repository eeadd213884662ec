package playservices;

/**
 * The features of the client telemetry service: the telemetry logging feature, and all of them.
 */
public final class TelemetryFeatures {
    public static final Feature CLIENT_TELEMETRY = new Feature("client_telemetry", 1L);
    public static final Feature[] ALL = {CLIENT_TELEMETRY};

    private TelemetryFeatures() {
    }
}
