package video;

/**
 * The encoder frame sources feed.
 */
public final class FrameEncoder {
    private FrameEncoder() {
    }

    /**
     * Told of a frame source's state changes.
     */
    public interface StateCallback {
    }
}
