/*
 * Computes a hidden offset for a side sheet from three values of its behavior.
 */
package ui.sidesheet;

import android.view.View;

import com.google.android.material.sidesheet.SideSheetBehavior;

/**
 * 侧边栏偏移量计算
 */
public final class SideSheetOffset extends SheetOffsetBase {
    public final SideSheetBehavior<? extends View> behavior;

    public final int getHiddenOffset() {
        // Example: 1000 - 200 - 50 gives 750, and a negative difference is clamped to 0.
        return Math.max(0, behavior.m - behavior.l - behavior.n);
    }

    public SideSheetOffset(SideSheetBehavior<? extends View> behavior) {
        this.behavior = behavior;
    }
}
