package androidx.camera.core;

/**
 * R8's name for the camera-core class whose method A ViewActionRunnable kind 0 runs. That library
 * member is not reachable in camera-core 1.5.3, so the app's copy of the lambda calls this class
 * instead; nothing in the app creates one.
 */
public abstract class s_2 {
    public abstract void A();
}
