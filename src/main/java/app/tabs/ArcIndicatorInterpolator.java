/*
 * Tab indicator animator that slides between two tabs with the leading edge on sin and the
 * trailing edge on 1 - cos of fraction times pi/2. Only left and right change, and the indicator
 * keeps its own top and bottom.
 */
package app.tabs;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.a_2;

import com.google.android.material.animation.AnimationUtils;

public final class ArcIndicatorInterpolator extends a_2 {

    @Override
    public void b(
            TabLayout host,
            View startView,
            View endView,
            float fraction,
            Drawable indicator) {

        RectF startBounds = a_2.a(host, startView);
        RectF endBounds = a_2.a(host, endView);
        float leftProgress, rightProgress;
        // Equal lefts take the else branch. At fraction 0.5 the angle is pi/4, so one edge has
        // moved about 0.707 of the way and the other about 0.293. Both edges are at 0 at the start
        // and 1 at the end.
        if (startBounds.left < endBounds.left) {
            double angle = fraction * Math.PI / 2;
            // Right side moves first
            leftProgress = (float) (1 - Math.cos(angle));
            rightProgress = (float) Math.sin(angle);
        } else {
            double angle = fraction * Math.PI / 2;
            // Left side moves first
            leftProgress = (float) Math.sin(angle);
            rightProgress = (float) (1 - Math.cos(angle));
        }
        int left = AnimationUtils.lerp((int) startBounds.left, (int) endBounds.left, leftProgress);
        int right = AnimationUtils.lerp((int) startBounds.right, (int) endBounds.right, rightProgress);
        indicator.setBounds(left, indicator.getBounds().top, right, indicator.getBounds().bottom);
    }
}
