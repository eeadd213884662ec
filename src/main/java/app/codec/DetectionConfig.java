package app.codec;

/**
 * The detector configuration a {@link DetectionKey} is made of. Instances are only compared by
 * identity.
 */
public final class DetectionConfig {
}
