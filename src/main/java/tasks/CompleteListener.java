package tasks;

/**
 * Runs once a task has finished, whether it succeeded or failed.
 */
public interface CompleteListener {
    void onComplete(PendingTask task);
}
