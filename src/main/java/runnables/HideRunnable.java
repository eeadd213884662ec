package runnables;

import playback.ui.ControlsVisibilityController;

/**
 * Kind 1: posted when a hide animation of the player controls ends while a toggle was waiting;
 * it runs that toggle, which brings the controls back.
 */
public final class HideRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public HideRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        ((ControlsVisibilityController) target).onVisibilityToggle();
    }
}
