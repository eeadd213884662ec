/*
 * Replacement for haibin CalendarView (com.haibin.calendarview), which no registry serves: the
 * year pager. This calendar shows months only, so it stays hidden and holds the year count the
 * app's inlined range update writes. Names are those the app uses.
 */
package com.haibin.calendarview;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.viewpager.widget.ViewPager;

@SuppressLint("ViewConstructor")
public final class YearViewPager extends ViewPager {

    /** The delegate. */
    public final j_2 i0;
    /** Number of years in the range. */
    public int g0;
    /** Set while the range changes. */
    public boolean h0;

    public YearViewPager(Context context, CalendarView calendarView) {
        super(context);
        this.i0 = calendarView.a;
        this.g0 = i0.b0 - i0.a0 + 1;
        setVisibility(GONE);
    }
}
