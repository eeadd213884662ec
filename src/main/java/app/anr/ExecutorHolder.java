package app.anr;

/**
 * Holds the statistics upload executor.
 */
public final class ExecutorHolder {
    public static final TaskExecutor executor = new TaskExecutor();

    private ExecutorHolder() {
    }
}
