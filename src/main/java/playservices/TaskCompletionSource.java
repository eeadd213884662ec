package playservices;

import tasks.PendingTask;

/**
 * The producer side of a task: the task its result or failure is set on.
 */
public final class TaskCompletionSource<T> {
    public final PendingTask task = new PendingTask();
}
