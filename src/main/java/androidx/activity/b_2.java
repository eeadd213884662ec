package androidx.activity;

import com.valtatec.jlridecar.ui.TrackListActivity;

import playback.ui.ControlsVisibilityController;

/**
 * A runnable of the app (merged lambda class; the name is the app's, not androidx's). kind picks
 * the action and target must be the type that case casts it to. Kind 3: the player controls'
 * show animation ended, so focus returns to the controls' focus target (the hide end clears it).
 * Kind 5: the trip list applies the date range just picked.
 */
public final class b_2 implements Runnable {
    public final int kind;
    public final Object target;

    public b_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 3 -> ((ControlsVisibilityController) target).playerView.focusTarget.requestFocus();
            case 5 -> ((TrackListActivity) target).applyDateRange();
            default -> throw new IllegalArgumentException("b_2 kind " + kind);
        }
    }
}
