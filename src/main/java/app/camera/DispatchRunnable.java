/*
 * Defers one of seven actions on target, with kind choosing the action. target must be of the type
 * that kind casts to, or run fails with ClassCastException.
 */
package app.camera;

import android.os.HandlerThread;

import com.haibin.calendarview.CalendarView;

import java.util.ArrayList;

import app.calendar.CalendarDay;
import callbacks.Callback;
import playback.ui.ControlsVisibilityController;
import com.google.common.util.concurrent.ListenableFuture;
import preview.SurfaceReleaseListener;
import app.search.RecyclerVisibilityObserver;

public final class DispatchRunnable implements Runnable {

    public final Object target;
    public final int kind;

    public DispatchRunnable(final int kind, final Object target) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            // Cancels the future and allows the running task to be interrupted.
            case 0 -> ((ListenableFuture) target).cancel(true);
            // quitSafely lets messages that are already due be handled before the looper stops.
            case 1 -> ((HandlerThread) target).quitSafely();
            case 2 -> {
                androidx.camera.view.d_2 d = (androidx.camera.view.d_2) target;
                // Clearing g after the call means the release listener fires at most once for each
                // listener set.
                if (d.g != null) {
                    ((SurfaceReleaseListener) d.g).a();
                    d.g = null;
                }
            }
            case 3 -> ((ControlsVisibilityController) target).moveProgressSet.start();
            // Resets the results to an empty query with an empty list.
            case 4 -> ((RecyclerVisibilityObserver) target).recyclerView.updateResults("", new ArrayList<>());
            case 5 -> {
                CalendarView calendarView = (CalendarView) target;
                // Jumps to v0's year, month and day only when v0 is available.
                if (calendarView.a.v0.isAvailable()) {
                    CalendarDay calendarDay1 = calendarView.a.v0;
                    calendarView.b(calendarDay1.year, calendarDay1.month, calendarDay1.day);
                }
            }
            // Any kind outside 0 to 5 treats target as a Callback.
            default -> {
                Callback callback = (Callback) target;
                callback.invoke();
            }
        }
    }
}
