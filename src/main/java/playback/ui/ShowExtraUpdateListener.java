package playback.ui;

import android.animation.ValueAnimator;

/** Slides the extra controls in with the animation's progress (0 to 1). */
public final class ShowExtraUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final ControlsVisibilityController controller;

    public ShowExtraUpdateListener(ControlsVisibilityController controller) {
        this.controller = controller;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        controller.updateAnimationProgress((float) animation.getAnimatedValue());
    }
}
