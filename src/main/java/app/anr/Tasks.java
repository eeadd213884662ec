package app.anr;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The queue the device-id fetches run on, one at a time.
 */
public final class Tasks {
    public static final ExecutorService queue = Executors.newSingleThreadExecutor();

    private Tasks() {
    }
}
