package tasks;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * The outcome of work that finishes later: a result or an exception. Listeners are queued in
 * {@link #listeners}; {@link #flushIfComplete()} hands each queued one the outcome once the task
 * has finished, so a listener added after completion is still called once flushed.
 */
public final class PendingTask {
    public final Queue<TaskEntry> listeners = new ConcurrentLinkedQueue<>();
    private final Object lock = new Object();
    private boolean complete;
    private Object result;
    private Exception exception;

    public final boolean isComplete() {
        synchronized (lock) {
            return complete;
        }
    }

    public final boolean isSuccessful() {
        synchronized (lock) {
            return complete && exception == null;
        }
    }

    public final Object getResult() {
        synchronized (lock) {
            if (!complete) {
                throw new IllegalStateException("Task is not yet complete");
            }
            if (exception != null) {
                throw new IllegalStateException("Task failed", exception);
            }
            return result;
        }
    }

    public final Exception getException() {
        synchronized (lock) {
            return exception;
        }
    }

    public final void setResult(Object value) {
        synchronized (lock) {
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            complete = true;
            result = value;
        }
        flushIfComplete();
    }

    public final void setException(Exception e) {
        synchronized (lock) {
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            complete = true;
            exception = e;
        }
        flushIfComplete();
    }

    /**
     * Hands the outcome to every queued listener, each exactly once; does nothing before the task
     * has finished.
     */
    public final void flushIfComplete() {
        if (!isComplete()) {
            return;
        }
        TaskEntry entry;
        while ((entry = listeners.poll()) != null) {
            entry.onComplete(this);
        }
    }
}
