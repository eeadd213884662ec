package playservices;

/**
 * A batch of client telemetry to log; its contents are never read in this code.
 */
public final class TelemetryData {
}
