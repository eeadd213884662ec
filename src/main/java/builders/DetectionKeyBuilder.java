package builders;

/**
 * Mutable fields of an app.codec.DetectionKey: the detection config and its version.
 */
public final class DetectionKeyBuilder {
    public Object config;
    public Object version;
}
