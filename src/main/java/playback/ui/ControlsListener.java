package playback.ui;

import android.view.View;
import android.view.ViewGroup;

/**
 * Watches the player controls' size. When the width changes, the bottom bar is fitted again:
 * buttons of the basic controls that don't fit beside the time move, last first, into the extra
 * controls, which the overflow button slides in; when everything fits they move back and the
 * overflow button is hidden.
 */
public final class ControlsListener implements View.OnLayoutChangeListener {
    public final ControlsVisibilityController controller;

    public ControlsListener(ControlsVisibilityController controller) {
        this.controller = controller;
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom,
                                     int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (right - left != oldRight - oldLeft) {
            v.post(this::fitBottomBar);
        }
    }

    public final void fitBottomBar() {
        ControlsVisibilityController c = controller;
        ViewGroup basic = c.basicControls;
        ViewGroup extra = c.extraControls;
        View overflow = c.overflowShowButton;
        if (c.bottomBar == null || basic == null || extra == null || overflow == null) {
            return;
        }
        // Every button moved earlier comes back in front of the overflow button first.
        while (extra.getChildCount() > 1) {
            View moved = extra.getChildAt(0);
            extra.removeViewAt(0);
            basic.addView(moved, basic.getChildCount() - 1);
        }
        int available = c.bottomBar.getWidth() - c.bottomBar.getPaddingLeft() - c.bottomBar.getPaddingRight()
                - ControlsVisibilityController.getWidthWithMargins(c.timeBar);
        int needed = 0;
        for (int i = 0; i < basic.getChildCount(); i++) {
            View child = basic.getChildAt(i);
            if (child != overflow && child.getVisibility() != View.GONE) {
                needed += widthOf(child);
            }
        }
        if (needed <= available) {
            overflow.setVisibility(View.GONE);
            if (c.extraControlsScrollView != null) {
                c.extraControlsScrollView.setVisibility(View.INVISIBLE);
            }
            basic.setVisibility(View.VISIBLE);
            basic.setAlpha(1f);
            return;
        }
        overflow.setVisibility(View.VISIBLE);
        needed += widthOf(overflow);
        while (needed > available && basic.getChildCount() > 1) {
            int index = basic.getChildCount() - 2;
            View child = basic.getChildAt(index);
            if (child.getVisibility() != View.GONE) {
                needed -= widthOf(child);
            }
            basic.removeViewAt(index);
            extra.addView(child, 0);
        }
    }

    private static int widthOf(View view) {
        if (view.getWidth() == 0) {
            view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            int margins = params instanceof ViewGroup.MarginLayoutParams
                    ? ((ViewGroup.MarginLayoutParams) params).leftMargin + ((ViewGroup.MarginLayoutParams) params).rightMargin
                    : 0;
            return view.getMeasuredWidth() + margins;
        }
        return ControlsVisibilityController.getWidthWithMargins(view);
    }
}
