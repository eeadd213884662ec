/*
 * Hides the soft keyboard and clears focus on the search field whenever a touch reaches the
 * results list, without taking the touch from the list.
 */
package app.search;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import app.bellano.ViewUtils;

public final class ClearFocusTouchListener implements RecyclerView.OnItemTouchListener {
    public final View view;

    public ClearFocusTouchListener(EditText view) {
        this.view = view;
    }

    @Override
    public final void onRequestDisallowInterceptTouchEvent(boolean disallow) {
    }

    @Override
    public final void onTouchEvent(RecyclerView recyclerView, MotionEvent event) {
    }

    @Override
    public final boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event) {
        View view = this.view;
        ViewUtils.hideKeyboard(view);
        view.clearFocus();
        // Returning false never intercepts, so scrolling and item clicks still work and
        // onTouchEvent is not called for these gestures.
        return false;
    }
}
