package com.amap.api.col._3nl;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Merged helper (R8): the navigation SDK's background task runner. */
public final class dd_2 {
    public static final dd_2 d = new dd_2();

    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "navi-task");
        t.setDaemon(true);
        return t;
    });

    /** Runs the task on the background thread. */
    public void b(Runnable task) {
        executor.execute(task);
    }
}
