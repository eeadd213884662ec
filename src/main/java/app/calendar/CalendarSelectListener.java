package app.calendar;

/**
 * Told by the month and week pagers which day is selected; isClick is false when the selection
 * was set by code rather than by a tap.
 */
public interface CalendarSelectListener {
    void onMonthDateSelected(CalendarDay day, boolean isClick);

    void onWeekDateSelected(CalendarDay day, boolean isClick);
}
