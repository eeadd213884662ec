package app.anr;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The pool the ANR report tasks run on, one at a time.
 */
public final class TaskRunner {
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    private TaskRunner() {
    }
}
