/*
 * Replacement for haibin CalendarView (com.haibin.calendarview), which no registry serves: the
 * week pager. This calendar shows months only, so it stays hidden; it keeps the week count and
 * selection that the app's inlined range update writes. Names are those the app uses.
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
    /** Number of weeks in the range. */
    public int weekCount;
    /** The day whose week is shown. */
    public CalendarDay selected;

    public WeekViewPager(Context context, CalendarView calendarView) {
        super(context);
        this.i0 = calendarView.a;
        setVisibility(GONE);
        x();
    }

    /** Counts the weeks of the range again. */
    public void x() {
        CalendarDay first = i0.d();
        CalendarDay last = j_2.day(i0.b0, i0.d0, i0.f0);
        weekCount = j_2.differ(last, first) / 7 + 1;
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
    }

    /** Shows the week of the day. */
    public void y(CalendarDay day) {
        selected = day;
    }
}
