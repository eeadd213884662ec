package playservices;

/**
 * Options of the telemetry client: the API name sent with each log, or null.
 */
public final class TelemetryLoggingOptions implements Api.ApiOptions {
    public final String api;

    public TelemetryLoggingOptions(String api) {
        this.api = api;
    }
}
