/*
 * Runnable that applies a stored state to a SideSheetBehavior when it runs; SheetStateUpdater runs
 * it directly or posts it to the sheet's view.
 */
package ui.sidesheet;

import android.view.View;

import com.google.android.material.sidesheet.SideSheetBehavior;

/**
 * 侧边栏状态更新
 */
public final class PostedStateUpdate implements Runnable {
    public final SideSheetBehavior sheet;
    public final int state;

    @Override
    public final void run() {
        var sheet = this.sheet;
        var state = this.state;
        View view = (View) sheet.o.get();
        // The view may be gone by the time a posted run executes, in which case nothing happens.
        if (view != null) {
            sheet.u(view, state, false);
        }
    }

    public PostedStateUpdate(SideSheetBehavior sheet, int state) {
        this.sheet = sheet;
        this.state = state;
    }
}
