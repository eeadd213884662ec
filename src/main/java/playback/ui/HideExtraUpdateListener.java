package playback.ui;

import android.animation.ValueAnimator;

/** Slides the extra controls out with the animation's progress (1 to 0). */
public final class HideExtraUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final ControlsVisibilityController controller;

    public HideExtraUpdateListener(ControlsVisibilityController controller) {
        this.controller = controller;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        controller.updateAnimationProgress((float) animation.getAnimatedValue());
    }
}
