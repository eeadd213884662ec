package playback.ui;

import android.animation.ValueAnimator;

/**
 * Fades the controls background, the centre controls and the minimal controls with the hide
 * animation's value (1 to 0).
 */
public final class HideControlsUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final ControlsVisibilityController controller;

    public HideControlsUpdateListener(ControlsVisibilityController controller) {
        this.controller = controller;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        ShowControlsUpdateListener.setAlpha(controller, (float) animation.getAnimatedValue());
    }
}
