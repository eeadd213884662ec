package tasks;

import java.util.concurrent.Executor;

/**
 * Hands the result of a successful task to its listener; a failed task is skipped.
 */
public final class SuccessEntry extends TaskEntry {
    public final SuccessListener listener;

    public SuccessEntry(Executor executor, SuccessListener listener) {
        super(executor);
        this.listener = listener;
    }

    @Override
    public final void onComplete(PendingTask task) {
        if (task.isSuccessful()) {
            executor.execute(() -> listener.accept(task.getResult()));
        }
    }
}
