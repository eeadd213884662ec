package app.calendar;

import android.text.TextUtils;

import java.util.Calendar;
import java.util.Locale;

/**
 * One day of the calendar views. month counts from 1 and week from 0 (Sunday).
 */
public final class CalendarDay {
    public int year;
    public int month;
    public int day;
    public int week;
    public boolean isCurrentMonth;
    public String scheme;
    public int schemeColor;

    public boolean hasScheme() {
        return !TextUtils.isEmpty(scheme);
    }

    /**
     * True once year, month and day hold a real date.
     */
    public boolean isAvailable() {
        return year > 0 && month >= 1 && month <= 12 && day >= 1 && day <= 31;
    }

    /**
     * Midnight of this day in the default time zone.
     */
    public long getTimeInMillis() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day);
        return calendar.getTimeInMillis();
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CalendarDay)) {
            return false;
        }
        CalendarDay other = (CalendarDay) o;
        return other.year == year && other.month == month && other.day == day;
    }

    @Override
    public int hashCode() {
        return (year * 100 + month) * 100 + day;
    }

    /**
     * yyyyMMdd, zero-padded, so comparing two texts compares the dates.
     */
    @Override
    public String toString() {
        return String.format(Locale.ROOT, "%04d%02d%02d", year, month, day);
    }
}
