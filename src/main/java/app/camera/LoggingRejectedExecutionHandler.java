/*
 * Logs each rejected task under the CameraExecutor tag and drops it, so callers of execute see no
 * exception.
 */
package app.camera;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

import androidx.camera.core.Logger;

public final class LoggingRejectedExecutionHandler implements RejectedExecutionHandler {
    @Override
    public final void rejectedExecution( Runnable r, ThreadPoolExecutor executor ) {
        Logger.e("CameraExecutor", "A rejected execution occurred in CameraExecutor!");
    }
}
