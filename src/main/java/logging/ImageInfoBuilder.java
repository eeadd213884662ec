package logging;

/**
 * Mutable fields of an {@link InputImageInfo}; a field never set stays null.
 */
public final class ImageInfoBuilder {
    public InputFormat format;
    public ImageSourceType source;
    public Integer byteSize;
    public Integer width;
    public Integer height;
    public Integer rotation;
    public Long durationMs;
}
