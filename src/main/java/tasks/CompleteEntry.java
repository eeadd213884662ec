package tasks;

import java.util.concurrent.Executor;

/**
 * Tells its listener that the task finished, whatever the outcome.
 */
public final class CompleteEntry extends TaskEntry {
    public final CompleteListener listener;

    public CompleteEntry(Executor executor, CompleteListener listener) {
        super(executor);
        this.listener = listener;
    }

    @Override
    public final void onComplete(PendingTask task) {
        executor.execute(() -> listener.onComplete(task));
    }
}
