package playservices;

import tasks.PendingTask;

/**
 * The producer side of a task: a is the task its result or failure is set on.
 */
public final class TaskCompletionSource<T> {
    public final PendingTask a = new PendingTask();
}
