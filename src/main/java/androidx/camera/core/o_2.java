package androidx.camera.core;

/**
 * R8's name for camera-core's processing image reader, which camera-core 1.5.3 no longer has; e_2
 * is its error callback type, which ProcessorCloseCallback implements.
 */
public abstract class o_2 {
    public interface e_2 {
    }
}
