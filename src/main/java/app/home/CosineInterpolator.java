/*
 * Eases progress with 0.5 + cos(π(x+1))/2, which gives 0 at x=0, 0.5 at x=0.5 and 1 at x=1; inputs
 * strictly between 0.45 and 0.55 snap to exactly 0.5.
 */
package app.home;

import android.view.animation.BaseInterpolator;

public final class CosineInterpolator extends BaseInterpolator {
    @Override
    public float getInterpolation(float x) {
        if (x > 0.45f && x < 0.55f) {
            x = 0.5f;
        }
        else {
            x = (float)(Math.cos((x + 1.0f) * 3.141592653589793) / 2.0) + 0.5f;
        }
        return x;
    }
}
