/*
 * Maps animation progress to a step: 0.5 for inputs strictly between 0.3 and 0.7, otherwise 0.
 */
package app.home;

import android.view.animation.BaseInterpolator;

public final class BlinkInterpolator extends BaseInterpolator {
    @Override
    public float getInterpolation(float x) {
        if (x > 0.3f && x < 0.7f) {
            x = 0.5f;
        }
        else {
            x = 0.0f;
        }
        return x;
    }
}
