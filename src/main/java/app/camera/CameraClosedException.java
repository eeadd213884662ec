package app.camera;

/** Exception to indicate that the camera is closed. */
public final class CameraClosedException extends RuntimeException {
    /**
     * Unchecked, so callers need not declare it; the message is always the same.
     */
    public CameraClosedException() {
        super("Camera is closed.");
    }
}
