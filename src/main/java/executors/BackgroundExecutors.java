package executors;

import java.util.concurrent.Executor;

/**
 * Holder of the executor shared by the vision libraries' background work.
 */
public final class BackgroundExecutors {
    public static final Executor shared = WorkerExecutor.INSTANCE;

    private BackgroundExecutors() {
    }
}
