package tasks;

import java.util.concurrent.Executor;

/**
 * Hands the exception of a failed task to its listener; a successful task is skipped.
 */
public final class FailureEntry extends TaskEntry {
    public final FailureListener listener;

    public FailureEntry(Executor executor, FailureListener listener) {
        super(executor);
        this.listener = listener;
    }

    @Override
    public final void onComplete(PendingTask task) {
        Exception exception = task.getException();
        if (exception != null) {
            executor.execute(() -> listener.onFailure(exception));
        }
    }
}
