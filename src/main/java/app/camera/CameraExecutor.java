/*
 * Runs camera tasks on a thread pool that starts with one thread. setMaxConcurrency widens the
 * pool to one thread per available camera id. Both execute and setMaxConcurrency read the executor
 * field under the same lock, so a submission never lands on a pool while a shut-down pool is being
 * replaced.
 */
package app.camera;

import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import androidx.camera.core.impl.CameraFactory;

public final class CameraExecutor implements Executor {

    /**
     * The factory is static, so the counter runs across every CameraExecutor: threads are named
     * CameraX-core_camera_0, _1, and so on.
     */
    public static final ThreadFactory threadFactory = new ThreadFactory() {
        public final AtomicInteger counter = new AtomicInteger(0);
        @Override
        public final Thread newThread( Runnable r ) {
            Thread newThread = new Thread(r);
            newThread.setName(String.format(Locale.US, "CameraX-core_camera_%d", counter.getAndIncrement()));
            return newThread;
        }
    };

    public final Object lock = new Object();
    /**
     * Core and maximum are both 1, with an unbounded queue, so tasks run one at a time in
     * submission order until the pool is widened.
     */
    public ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>(), threadFactory);

    public CameraExecutor() {
        // A rejected task is logged by the handler rather than thrown back to the caller of
        // execute.
        executor.setRejectedExecutionHandler(new LoggingRejectedExecutionHandler());
    }

    public final void setMaxConcurrency( CameraFactory quirks ) {
        Objects.requireNonNull(quirks);
        ThreadPoolExecutor threadPoolExecutor = null;
        synchronized (lock) {
            // Replacing a shut-down pool with a fresh single-thread one lets later tasks run
            // again.
            if (this.executor.isShutdown()) {
                executor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>(), threadFactory);
                executor.setRejectedExecutionHandler(new LoggingRejectedExecutionHandler());
            }
            threadPoolExecutor = executor;
        }
        // At least one thread even with zero camera ids; for example, three ids give three
        // threads.
        final int maximumPoolSize = Math.max(1, quirks.getAvailableCameraIds().size());
        // The maximum is set before the core size so that, when the pool grows, the core never
        // exceeds the maximum, which ThreadPoolExecutor rejects.
        threadPoolExecutor.setMaximumPoolSize(maximumPoolSize);
        threadPoolExecutor.setCorePoolSize(maximumPoolSize);
    }

    @Override
    public final void execute( Runnable r ) {
        Objects.requireNonNull(r);
        synchronized (lock) { executor.execute(r); }
    }
}
