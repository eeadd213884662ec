package app.camera;

/**
 * An image wrapper that only closes once.
 */
public final class CloseOnceImageProxy extends androidx.camera.core.ForwardingImageProxy {
    public boolean closed = false;

    /**
     * Construct a new instance of CloseOnceImageProxy based on a supplied image.
     *
     * @param imageProxy The image that can only close once.
     */
    public CloseOnceImageProxy(androidx.camera.core.ImageProxy imageProxy) {
        super(imageProxy);
    }

    @Override
    public final synchronized void close() {
        if (this.closed) {
            return;
        }

        this.closed = true;
        super.close();
    }
}
