package androidx.camera.core;

import java.util.concurrent.Future;

/**
 * R8's name for camera-core's surface request, as TaskDispatchRunnable kind 0 reads it: e is the
 * pending surface, cancelled when the request is dropped. camera-core 1.5.3 keeps it private, so
 * the app's copy of this library lambda reads this class instead; nothing in the app creates one.
 */
public abstract class q_2 {
    public Future e;
}
