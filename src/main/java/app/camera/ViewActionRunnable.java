/*
 * Runs one action on target. Kind 0 calls A on it, kind 1 passes it to c_2.b, and any other kind
 * clears focus from the player view's focus target.
 */
package app.camera;

import android.view.View;

import playback.ui.ControlsVisibilityController;

/**
 * kind selects the action, and target must match the cast. Kinds 2 and up expect a
 * ControlsVisibilityController.
 */
public final class ViewActionRunnable implements Runnable {

    public final int kind;
    public final Object target;

    public ViewActionRunnable(final int kind, final Object target) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0 -> ((androidx.camera.core.s_2) target).A();
            case 1 -> androidx.work.impl.background.systemalarm.c_2.b((androidx.work.impl.background.systemalarm.c_2) target);
            default -> {
                View view = ((ControlsVisibilityController) target).playerView.focusTarget;
                // When no focus target is set, nothing happens.
                if (view != null) {
                    view.clearFocus();
                    return;
                }
            }
        }
    }
}
