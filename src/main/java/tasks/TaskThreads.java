package tasks;

import android.os.Looper;

/**
 * Executors that task listeners are called on.
 */
public final class TaskThreads {
    public static final ThreadExecutor MAIN = new ThreadExecutor(Looper.getMainLooper());

    private TaskThreads() {
    }
}
