package playservices;

/**
 * The remote operation of a telemetry call: logging the given data.
 */
public final class LogTelemetryOperation {
    public final TelemetryData telemetryData;

    public LogTelemetryOperation(TelemetryData telemetryData) {
        this.telemetryData = telemetryData;
    }
}
