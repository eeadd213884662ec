package playback.ui;

import android.animation.ValueAnimator;

/**
 * Fades in the controls background, the centre controls and the minimal controls with the show
 * animation's value (0 to 1).
 */
public final class ShowControlsUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final ControlsVisibilityController controller;

    public ShowControlsUpdateListener(ControlsVisibilityController controller) {
        this.controller = controller;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        setAlpha(controller, (float) animation.getAnimatedValue());
    }

    static void setAlpha(ControlsVisibilityController controller, float alpha) {
        if (controller.controlsBackground != null) {
            controller.controlsBackground.setAlpha(alpha);
        }
        if (controller.centerControls != null) {
            controller.centerControls.setAlpha(alpha);
        }
        if (controller.minimalControls != null) {
            controller.minimalControls.setAlpha(alpha);
        }
    }
}
