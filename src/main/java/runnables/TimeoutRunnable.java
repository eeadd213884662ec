package runnables;

import playback.ui.ControlsVisibilityController;

/**
 * Kind 4: the player controls' timeout from the fully shown state; it fades the controls and
 * leaves only the progress strip (state 1). Kind 5: a POI result list whose paging ended shows
 * its end row for a while, then the row is removed.
 */
public final class TimeoutRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public TimeoutRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        if (kind == 5) {
            app.ride.adapter.PoiResultAdapter resultAdapter = (app.ride.adapter.PoiResultAdapter) target;
            if (resultAdapter.adapter != null) {
                resultAdapter.adapter.getLoadMoreModule().loadMoreEnd(true);
            }
            return;
        }
        ((ControlsVisibilityController) target).hideControlsSet.start();
    }
}
