package tasks;

/**
 * Receives the result of a task that succeeded.
 */
public interface SuccessListener {
    void accept(Object result);
}
