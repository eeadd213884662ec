package app.anr;

/**
 * A task of the SDK's background pools: run does runTask, and a failure is reported instead of
 * ending the pool's thread. Tasks may override run or runTask.
 */
public abstract class BaseTask implements Runnable {
    @Override
    public void run() {
        try {
            runTask();
        } catch (Throwable e) {
            ErrorReporter.report(e, "BaseTask", "run");
        }
    }

    /** The task's work when run is not overridden. */
    public void runTask() {
    }
}
