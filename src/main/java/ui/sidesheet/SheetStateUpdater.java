/*
 * Applies a requested state to a SideSheetBehavior as a ViewCommand. States 1 and 2 are rejected.
 * For other states, the update runs at once or is posted to the sheet's view through
 * PostedStateUpdate, and when no view is held the state is passed to sheet.t instead.
 */
package ui.sidesheet;

import android.view.View;
import android.view.ViewParent;

import util.StringUtil;
import com.google.android.material.sidesheet.SideSheetBehavior;

import commands.ViewCommand;

import java.lang.ref.Reference;
import java.util.WeakHashMap;

import androidx.core.view.ViewCompat;

/***
 * 侧边栏过渡更新器
 */
public final class SheetStateUpdater implements ViewCommand {
    public final SideSheetBehavior sheet;
    public final int state;

    @Override
    public final boolean applyState(View child) {
        SideSheetBehavior sheet = this.sheet;
        int state = this.state;
        // States 1 and 2 throw, with a message naming them DRAGGING and SETTLING respectively.
        if (state == 1 || state == 2) {
            throw new IllegalArgumentException(StringUtil.concat(new StringBuilder("STATE_"), (state == 1 ? "DRAGGING" : "SETTLING"), " should not be set externally."));
        } else {
            Reference reference = sheet.o;
            boolean flag = false;
            if (reference != null && reference.get() != null) {
                View view = (View) sheet.o.get();
                PostedStateUpdate sa = new PostedStateUpdate(sheet, state);
                ViewParent viewparent = view.getParent();
                // 父布局正在请求重新布局时，延后到下一帧再更新状态
                if (viewparent != null && viewparent.isLayoutRequested()) {
                    // Posting needs both a pending parent layout and a view that has already been
                    // laid out; in every other case the update runs synchronously.
                    if (ViewCompat.isLaidOut(view))
                        flag = true;
                }
                if (flag)
                    view.post(sa);
                else
                    sa.run();
            } else {
                // With no view referenced, the state is handed to sheet.t.
                sheet.t(state);
            }
        }
        // Always returns true, including when the update was only posted or handed to sheet.t.
        return true;
    }

    public SheetStateUpdater(SideSheetBehavior sheet, int state) {
        this.sheet = sheet;
        this.state = state;
    }
}
