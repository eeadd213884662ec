/*
 * Replacement for haibin CalendarView (com.haibin.calendarview), which no registry serves: the
 * calendar's shared state (the library's internal delegate, under the name the app's inlined
 * calls use). Field names are those the app reads.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import app.calendar.CalendarUtil;

import java.util.Calendar;

import app.calendar.CalendarDay;
import app.calendar.CalendarSelectListener;

public final class j_2 {

    private static final String RES_AUTO = "http://schemas.android.com/apk/res-auto";

    /** Selection modes (d). */
    public static final int SELECT_MODE_DEFAULT = 0;
    public static final int SELECT_MODE_RANGE = 2;

    // ---- layout of a month view (pixels) ----
    /** Top padding. */
    public int u;
    /** Height of the month title band. */
    public int C;
    /** Gap below the title band. */
    public int v;
    /** Height of the week header row (0: none). */
    public int D;
    /** Left and right padding. */
    public int s;
    public int t;
    /** Height of one day row. */
    public int itemHeight;

    // ---- text sizes and colours ----
    /** Day text size. */
    public int A;
    /** Title (lunar band) text size. */
    public int z;
    /** Week header text size. */
    public int B;
    /** Title text colour. */
    public int E;
    /** Day text colour of the current month. */
    public int F;
    /** Selected day text colour. */
    public int G;
    /** Selected title colour. */
    public int H;
    /** Today's text colour. */
    public int I;
    /** Week header text colour. */
    public int J;
    /** Fallback scheme colour; also the selection fill. */
    public int P;
    /** Text colour of days outside the month or the range. */
    public int disabledTextColor;

    /** First day of the week: 1 Sunday, 2 Monday, 7 Saturday. */
    public int b;
    /** Selection mode. */
    public int d;

    // ---- range of selectable days ----
    /** Lowest year, month, day. */
    public int a0;
    public int c0;
    public int e0;
    /** Highest year, month, day. */
    public int b0;
    public int d0;
    public int f0;

    /** Today. */
    public final CalendarDay l0;
    /** Page of today's month. */
    public int p0;
    /** The selected day. */
    public CalendarDay v0;
    /** The day the pages show. */
    public CalendarDay w0;
    /** Told when a pager selects a day. */
    public CalendarSelectListener t0;

    // ---- range selection ----
    public CalendarDay selectedStartRange;
    public CalendarDay selectedEndRange;
    /** Shortest and longest range in days, -1 for no limit. */
    public int minSelectRange = -1;
    public int maxSelectRange = -1;

    public CalendarView.OnCalendarRangeSelectListener rangeSelectListener;
    public CalendarView.OnMonthChangeListener monthChangeListener;
    public CalendarView.OnCalendarInterceptListener interceptListener;

    public j_2(Context context, AttributeSet attrs) {
        float density = context.getResources().getDisplayMetrics().density;
        u = (int) (4 * density);
        C = 0;
        v = 0;
        D = 0;
        s = (int) (8 * density);
        t = (int) (8 * density);
        itemHeight = (int) (48 * density);
        A = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, context.getResources().getDisplayMetrics());
        z = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, context.getResources().getDisplayMetrics());
        B = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, context.getResources().getDisplayMetrics());
        E = 0xFF999999;
        F = 0xFF333333;
        G = 0xFFFFFFFF;
        H = 0xFFFFFFFF;
        I = 0xFF1E6FD9;
        J = 0xFF666666;
        P = 0xFF1E6FD9;
        disabledTextColor = 0xFFCCCCCC;
        b = attrs == null ? 1 : attrs.getAttributeIntValue(RES_AUTO, "week_start_with", 1);
        d = attrs == null ? SELECT_MODE_DEFAULT : attrs.getAttributeIntValue(RES_AUTO, "select_mode", SELECT_MODE_DEFAULT);

        Calendar now = Calendar.getInstance();
        l0 = new CalendarDay();
        l0.year = now.get(Calendar.YEAR);
        l0.month = now.get(Calendar.MONTH) + 1;
        l0.day = now.get(Calendar.DAY_OF_MONTH);
        l0.week = now.get(Calendar.DAY_OF_WEEK) - 1;
        l0.isCurrentMonth = true;
        // Default range: 1971 to 2055, as wide as any caller needs until it sets its own.
        a0 = 1971;
        c0 = 1;
        e0 = 1;
        b0 = 2055;
        d0 = 12;
        f0 = CalendarUtil.getMonthDaysCount(b0, d0);
        p0 = (l0.year - a0) * 12 + l0.month - c0;
        v0 = copy(l0);
        w0 = v0;
    }

    /** Height above the first day row: top padding, title band, gap and week header. */
    public int gridTop() {
        return u + C + v + D;
    }

    /** Height of a month page: what is above the grid plus six day rows. */
    public int monthHeight() {
        return gridTop() + itemHeight * 6;
    }

    /** Column of the first day of the week, counted from Sunday as 0 (b: 1 Sunday, 2 Monday, 7 Saturday). */
    public int weekStartColumn() {
        return b == 1 ? 0 : b == 2 ? 1 : 6;
    }

    /** The first selectable day. */
    public CalendarDay d() {
        return day(a0, c0, e0);
    }

    /**
     * Brings the selected day's scheme up to date; there are no scheme dates here, so any scheme
     * it carries is cleared.
     */
    public void e() {
        if (v0 != null) {
            v0.scheme = null;
            v0.schemeColor = 0;
        }
    }

    public int monthCount() {
        return (b0 - a0) * 12 - c0 + 1 + d0;
    }

    public boolean isInRange(CalendarDay day) {
        if (day == null) {
            return false;
        }
        return compare(day, a0, c0, e0) >= 0 && compare(day, b0, d0, f0) <= 0;
    }

    static int compare(CalendarDay day, int year, int month, int dayOfMonth) {
        long a = ((long) day.year * 100 + day.month) * 100 + day.day;
        long b = ((long) year * 100 + month) * 100 + dayOfMonth;
        return Long.compare(a, b);
    }

    static int compare(CalendarDay left, CalendarDay right) {
        return compare(left, right.year, right.month, right.day);
    }

    /** Whole days from right to left (negative when left is earlier). */
    static int differ(CalendarDay left, CalendarDay right) {
        return (int) Math.round((left.getTimeInMillis() - right.getTimeInMillis()) / 86400000.0);
    }

    public static CalendarDay day(int year, int month, int dayOfMonth) {
        CalendarDay day = new CalendarDay();
        day.year = year;
        day.month = month;
        day.day = dayOfMonth;
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, dayOfMonth, 12, 0, 0);
        day.week = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        day.isCurrentMonth = true;
        return day;
    }

    static CalendarDay copy(CalendarDay source) {
        CalendarDay day = day(source.year, source.month, source.day);
        day.isCurrentMonth = source.isCurrentMonth;
        return day;
    }
}
