package app.codec;

/**
 * Identifies one kind of detection; LatencyReporter groups latencies by it. Instances are only
 * compared by identity.
 */
public final class DetectionInfo {
}
