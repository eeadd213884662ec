/*
 * Animator listener tied to one BottomAppBar that sets the bar's e0 field to null when the
 * animation ends, which also happens after a cancel.
 */
package app.bottombar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;

public final class BottomBarHideListener extends AnimatorListenerAdapter {

    public final BottomAppBar bottomBar;

    public BottomBarHideListener(BottomAppBar bar) {
        this.bottomBar = bar;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Throws NullPointerException if bottomBar is null and otherwise has no effect.
        bottomBar.getClass();
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        bottomBar.getClass();
        bottomBar.e0 = null;
    }
}
