package app.calendar;

import java.util.Calendar;

/** Calendar arithmetic of the month and week views. */
public final class CalendarUtil {
    private CalendarUtil() {
    }

    /** Days in the month (1-12) of the year. */
    public static int getMonthDaysCount(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * The row (from 1) that the day takes in its month's view, for weeks starting on Sunday (1),
     * Monday (2) or Saturday (7).
     */
    public static int getWeekFromDayInMonth(CalendarDay day, int weekStart) {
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
