package androidx.camera.view;

/**
 * R8's name for camera-view's texture-view preview implementation, as DispatchRunnable kind 2
 * reads it: g holds the listener told once, when the preview surface is no longer in use. camera-view
 * 1.5.3 keeps that state private, so the app's copy of this library lambda reads this class
 * instead; nothing in the app creates one.
 */
public abstract class d_2 {
    public Object g;
}
