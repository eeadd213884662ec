// Part of the replacement for ML Kit (its native detectors can't run on the JVM): the base of a
// vision detector, running its task on each frame off the calling thread.
package com.google.mlkit.vision.common.internal;

import com.google.android.gms.common.internal.GmsLogger;
import com.google.mlkit.common.sdkinternal.MLTask;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicBoolean;

import app.lifecycle.LifecycleCloseable;
import error.StatusException;
import frame.ImageFrame;
import tasks.PendingTask;
import vision.DetectorTask;

public abstract class MobileVisionBase implements LifecycleCloseable {
    public static final GmsLogger LOGGER = new GmsLogger("MobileVisionBase");

    public final MLTask task;
    public final Executor executor;
    private final AtomicBoolean closed = new AtomicBoolean(false);

    protected MobileVisionBase(MLTask task, Executor executor) {
        this.task = task;
        this.executor = executor;
    }

    /**
     * Runs the task on the frame in the background; the returned task gets the list found, or the
     * failure (status 14 once this detector is closed).
     */
    @Override
    public PendingTask process(ImageFrame frame) {
        PendingTask pending = new PendingTask();
        if (closed.get()) {
            pending.setException(new StatusException("This detector is already closed!", 14));
            return pending;
        }
        try {
            executor.execute(() -> {
                try {
                    pending.setResult(new DetectorTask(this, frame).call());
                } catch (Exception e) {
                    pending.setException(e);
                }
            });
        } catch (RejectedExecutionException e) {
            pending.setException(new StatusException("This detector is already closed!", 14));
        }
        return pending;
    }

    /**
     * Releases the task and stops the executor it owns; later frames fail.
     */
    @Override
    public void close() {
        if (closed.compareAndSet(false, true)) {
            task.release();
            if (executor instanceof ExecutorService) {
                ((ExecutorService) executor).shutdown();
            }
        }
    }
}
