package playservices;

/**
 * Options of the telemetry client: a, the API name sent with each log, or null.
 */
public final class TelemetryLoggingOptions implements Api.ApiOptions {
    public final String a;

    public TelemetryLoggingOptions(String api) {
        this.a = api;
    }
}
