package app.camera;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

public final class LoggingRejectedExecutionHandler implements RejectedExecutionHandler {
    @Override
    public final void rejectedExecution( Runnable r, ThreadPoolExecutor executor ) {
        CameraLog.error("CameraExecutor", "A rejected execution occurred in CameraExecutor!");
    }
}
