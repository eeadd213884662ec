package navi.support;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The navigation SDK's background task runner. */
public final class NaviTaskRunner {
    public static final NaviTaskRunner instance = new NaviTaskRunner();

    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "navi-task");
        t.setDaemon(true);
        return t;
    });

    /** Runs the task on the background thread. */
    public void execute(Runnable task) {
        executor.execute(task);
    }
}
