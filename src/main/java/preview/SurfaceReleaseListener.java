package preview;

/**
 * Told when a preview surface is no longer in use.
 */
public interface SurfaceReleaseListener {
    void a();
}
