package logging;

/**
 * What is logged about one input image: format, source, size in bytes, dimensions, rotation and
 * the time it took to build.
 */
public final class InputImageInfo {
    public final InputFormat format;
    public final ImageSourceType source;
    public final Integer byteSize;
    public final Integer width;
    public final Integer height;
    public final Integer rotation;
    public final Long durationMs;

    public InputImageInfo(ImageInfoBuilder builder) {
        this.format = builder.format;
        this.source = builder.source;
        this.byteSize = builder.byteSize;
        this.width = builder.width;
        this.height = builder.height;
        this.rotation = builder.rotation;
        this.durationMs = builder.durationMs;
    }

    @Override
    public String toString() {
        return "InputImageInfo{format=" + format + ", source=" + source + ", byteSize=" + byteSize
                + ", width=" + width + ", height=" + height + ", rotation=" + rotation
                + ", durationMs=" + durationMs + "}";
    }
}
