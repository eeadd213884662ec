package tasks;

import java.util.concurrent.Executor;

/**
 * A listener waiting in a task's queue, with the executor it is called on.
 */
public abstract class TaskEntry {
    public final Executor executor;

    protected TaskEntry(Executor executor) {
        this.executor = executor;
    }

    /**
     * Called once, after the task has finished.
     */
    public abstract void onComplete(PendingTask task);
}
