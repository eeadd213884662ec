package app.calendar;

/**
 * One month of the year view: its year and month (from 1), how many days it has and how many
 * days of the previous month lead its first row.
 */
public final class CalendarItem {
    public int year;
    public int month;
    public int count;
    public int diff;
}
