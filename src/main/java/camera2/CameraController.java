package camera2;

/**
 * The camera2 camera implementation as TaskDispatchRunnable kind 1 reads it: when the camera
 * becomes available again while the controller waits in state 2, it retries opening it. The
 * camera2 back end is not on the class path, so the app's copy of this library lambda reads this
 * class instead; nothing in the app creates one.
 */
public abstract class CameraController {
    public int state;

    public abstract void tryOpen(boolean fromScheduledReopen);

    /**
     * Listens for the availability of the controller's camera.
     */
    public abstract static class AvailabilityCallback {
        public final CameraController owner;

        protected AvailabilityCallback(CameraController owner) {
            this.owner = owner;
        }
    }
}
