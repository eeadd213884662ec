package logging;

/**
 * The kinds of events the vision libraries log.
 */
public enum EventType {
    INPUT_IMAGE_CONSTRUCTION,
    AGGREGATED_ON_DEVICE_BARCODE_DETECTION
}
