package com.amap.api.col._3nl;

import app.calendar.CalendarDay;

import java.util.Calendar;

/** Merged helper statics (R8): calendar arithmetic of the month and week views. */
public final class a6_2 {
    private a6_2() {
    }

    /** Days in the month (1-12) of the year. */
    public static int y(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * The row (from 1) that the day takes in its month's view, for weeks starting on Sunday (1),
     * Monday (2) or Saturday (7).
     */
    public static int F(CalendarDay day, int weekStart) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(day.year, day.month - 1, 1, 12, 0, 0);
        int week = calendar.get(Calendar.DAY_OF_WEEK);
        int diff;
        if (weekStart == 1) diff = week - 1;
        else if (weekStart == 2) diff = week == 1 ? 6 : week - weekStart;
        else diff = week == 7 ? 0 : week;
        return (day.day + diff - 1) / 7 + 1;
    }
}
