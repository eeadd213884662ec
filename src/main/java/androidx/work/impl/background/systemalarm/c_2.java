package androidx.work.impl.background.systemalarm;

/**
 * R8's name for the WorkManager alarm command handler whose posted step ViewActionRunnable kind 1
 * runs through b. The library keeps that step private, so the app's copy of the lambda calls this
 * class instead; nothing in the app creates one.
 */
public abstract class c_2 {
    /** The handler's posted step. */
    public abstract void a();

    public static void b(c_2 handler) {
        handler.a();
    }
}
