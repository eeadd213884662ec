/*
 * Replacement for haibin CalendarView (com.haibin.calendarview), which no registry serves: the
 * week pager. This calendar shows months only, so it stays hidden and has no pages; it keeps the
 * flags that the app's inlined range update writes. Names are those the app uses.
 */
package com.haibin.calendarview;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.viewpager.widget.ViewPager;

import app.calendar.CalendarDay;

@SuppressLint("ViewConstructor")
public final class WeekViewPager extends ViewPager {

    /** The delegate. */
    public final j_2 i0;
    /** Set while the range changes. */
    public boolean g0;
    /** Set while the calendar scrolls to a day by code. */
    public boolean k0;
    /** The folding parent, when there is one. */
    public CalendarLayout j0;

    public WeekViewPager(Context context, CalendarView calendarView) {
        super(context);
        this.i0 = calendarView.a;
        setVisibility(GONE);
    }

    /** Counts the weeks of the range again. */
    public void x() {
        // Empty: the hidden pager has no week pages to recount.
    }

    /** Shows the week of the day. */
    public void y(CalendarDay day) {
        // Empty: the hidden pager shows no week.
    }
}
