/*
 * Implements method a of l_2 for a view under a SwipeDismissBehavior. When the behavior's t
 * returns true for the view, it moves the view sideways by its full width, makes it fully
 * transparent and returns true. Otherwise it leaves the view untouched and returns false.
 */
package app.swipe;

import android.view.View;

import com.google.android.material.behavior.SwipeDismissBehavior;

import androidx.core.view.ViewCompat;

import j1.l_2;

import java.util.WeakHashMap;

public final class SwipeDismissAction implements l_2 {
    public final SwipeDismissBehavior behavior;

    public SwipeDismissAction(SwipeDismissBehavior swipeDismissBehavior) {
        this.behavior = swipeDismissBehavior;
    }

    @Override
    public final boolean a(View view) {
        if (this.behavior.t(view)) {
            // layout direction 1 is right-to-left
            boolean isRtl = ViewCompat.getLayoutDirection(view) == 1;
            int direction = this.behavior.d;
            boolean toLeft = true;
            // The shift is to the left when d is 0 in a left-to-right layout, or 1 in a
            // right-to-left one; every other case shifts right. Example: a 300 px wide view with d
            // 0 in a left-to-right layout moves by -300.
            if ((direction != 0 || !isRtl) && (direction != 1 || isRtl)) {
                toLeft = false;
            }
            int width = view.getWidth();
            if (toLeft) {
                width = -width;
            }
            // offsetLeftAndRight moves the view's current position directly, without asking for a
            // new layout pass.
            view.offsetLeftAndRight(width);
            view.setAlpha(0.0f);
            this.behavior.getClass();
            return true;
        }
        return false;
    }
}
