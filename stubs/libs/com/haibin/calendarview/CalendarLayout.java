/*
 * Replacement for haibin CalendarView (com.haibin.calendarview), which no registry serves: the
 * container that folds the month view to the selected week. The app only reaches it through
 * the pagers' parent references (left null when the calendar is not inside one).
 */
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class CalendarLayout extends LinearLayout {

    /** Index of the selected day in the month page, and row of the selected week. */
    public int selectPosition;
    public int selectWeek;

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** The selected day moved to this index of the month page. */
    public final void h(int position) {
        selectPosition = position;
        requestLayout();
    }

    /** The selected day moved to this row (from 1) of the month page. */
    public final void i(int week) {
        selectWeek = week;
        requestLayout();
    }
}
