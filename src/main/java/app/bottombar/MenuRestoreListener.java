/*
 * Animator listener that, when an animation ends without a cancel, applies any value pending in
 * the bar's l0 field and then calls bar.B with the menu view, position and flag captured at
 * construction.
 */
package app.bottombar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.appcompat.widget.ActionMenuView;

import com.google.android.material.bottomappbar.BottomAppBar;

public final class MenuRestoreListener extends AnimatorListenerAdapter {
    public final ActionMenuView menuView;
    public final int menuPosition;
    public final boolean animateTranslation;
    public final BottomAppBar bottomBar;
    /**
     * Never reset; a cancelled animator still calls onAnimationEnd, and this flag makes that call
     * skip its work.
     */
    public boolean cancelled;

    public MenuRestoreListener(BottomAppBar bar, ActionMenuView menuView, int menuPosition, boolean animateTranslation) {
        this.bottomBar = bar;
        this.menuView = menuView;
        this.menuPosition = menuPosition;
        this.animateTranslation = animateTranslation;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        cancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        if (!cancelled) {
            int pendingMenu = bottomBar.l0;
            boolean hasNewMenu = pendingMenu != 0;
            // Zero means nothing is pending; otherwise l0 is reset, the menu cleared and k called,
            // and hasNewMenu tells B that this happened.
            if (pendingMenu != 0) {
                bottomBar.l0 = 0;
                bottomBar.getMenu().clear();
                bottomBar.k(pendingMenu);
            }
            bottomBar.B(menuView, menuPosition, animateTranslation, hasNewMenu);
        }
    }
}
