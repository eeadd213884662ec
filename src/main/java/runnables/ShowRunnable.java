package runnables;

import playback.ui.ControlsVisibilityController;

/**
 * Kind 4: the player controls' timeout when animations are off; it hides them at once (state
 * 2, the player view GONE).
 */
public final class ShowRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public ShowRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        ((ControlsVisibilityController) target).setVisibilityState(2);
    }
}
