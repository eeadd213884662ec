/*
 * Animator listener tied to one BottomAppBar: starting the animation does nothing, and ending it
 * sets the bar's d0 field to null.
 */
package app.bottombar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;

public final class BottomBarEndListener extends AnimatorListenerAdapter {

    public final BottomAppBar bottomBar;

    public BottomBarEndListener(BottomAppBar bar) {
        this.bottomBar = bar;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    /**
     * Android also calls this after a cancel, so d0 is cleared either way.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        bottomBar.d0 = null;
    }
}
