/*
 * Defers one action on target, with kind choosing the action; target must match the cast for that
 * kind. Kinds cover cancelling a future, reopening a camera, updating a control panel, starting an
 * animation, requesting a track gather, and resetting a search page.
 */
package app.camera;

import com.valtatec.jlridecar.amap.widget.Search.SearchController;
import com.valtatec.jlridecar.amap.widget.Search.SearchPage;

import camera2.CameraController;
import control.ControlPanel;
import database.QueryInterceptor;
import playback.ui.ControlsVisibilityController;
import app.track.RemoteTrackClient;

public final class TaskDispatchRunnable implements Runnable {

    public final Object target;
    public final int kind;

    public TaskDispatchRunnable(final int kind, final Object target) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            // Cancels future e and allows interruption.
            case 0 -> ((androidx.camera.core.q_2) target).e.cancel(true);
            case 1 -> {
                CameraController.AvailabilityCallback callback = (CameraController.AvailabilityCallback) target;
                // Tries to open only while owner.state equals 2, passing false to tryOpen.
                if (callback.owner.state == 2) {
                    callback.owner.tryOpen(false);
                }
            }
            case 2 -> {
                QueryInterceptor interceptor = (QueryInterceptor) target;
                throw null;
            }
            case 3 -> ((ControlPanel) target).update(true);
            case 4 -> ((ControlsVisibilityController) target).hideToMinimalSet.start();
            case 5 -> ((RemoteTrackClient) target).requestGather();
            default -> {
                SearchController controller = (SearchController) target;
                // The slide progress is reset and message 500 is rescheduled 100 ms out, with any
                // pending copy removed first so at most one from this path is queued. For example,
                // runs at 0 ms and 60 ms give a single message at 160 ms.
                controller.page.setSlideProgress(0.0f);
                SearchPage searchPage = controller.page;
                if (searchPage.handler.hasMessages(500)) {
                    searchPage.handler.removeMessages(500);
                }
                searchPage.handler.sendEmptyMessageDelayed(500, 100L);
            }
        }
    }
}
