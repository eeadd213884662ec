/*
 * Replacement for haibin CalendarView (com.haibin.calendarview), which no registry serves: a
 * working calendar of month pages with single or range selection, as the app uses it. Internal
 * fields and methods keep the names that the app's inlined calls use (a delegate, b month pager,
 * c week pager, e year pager; a(day) is in range, b(y, m, d) scrolls to a day, c(start, end) sets
 * the selected range).
 */
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.calendar.CalendarDay;

public class CalendarView extends FrameLayout {

    private static final String[] WEEK_NAMES = {"日", "一", "二", "三", "四", "五", "六"};

    public final j_2 a;
    public final MonthViewPager b;
    public final WeekViewPager c;
    public final YearViewPager e;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        a = new j_2(context, attrs);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(createWeekBar(context), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (32 * getResources().getDisplayMetrics().density)));
        b = new MonthViewPager(context, this);
        content.addView(b, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        c = new WeekViewPager(context, this);
        content.addView(c, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        e = new YearViewPager(context, this);
        content.addView(e, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        b.setCurrentItem(a.p0, false);
    }

    private LinearLayout createWeekBar(Context context) {
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setPadding(a.s, 0, a.t, 0);
        int first = a.weekStartColumn();
        for (int i = 0; i < 7; i++) {
            TextView name = new TextView(context);
            name.setGravity(Gravity.CENTER);
            name.setTextColor(a.J);
            name.setText(WEEK_NAMES[(first + i) % 7]);
            bar.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        }
        return bar;
    }

    public int getCurYear() {
        return a.l0.year;
    }

    public int getCurMonth() {
        return a.l0.month;
    }

    public int getCurDay() {
        return a.l0.day;
    }

    public void setOnCalendarRangeSelectListener(OnCalendarRangeSelectListener listener) {
        a.rangeSelectListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        a.monthChangeListener = listener;
    }

    public void setOnCalendarInterceptListener(OnCalendarInterceptListener listener) {
        a.interceptListener = listener;
    }

    /** Whether the day lies in the selectable range. */
    public final boolean a(CalendarDay day) {
        return a.isInRange(day);
    }

    /** Shows the month of the day (a day outside the range is ignored). */
    public void b(int year, int month, int day) {
        CalendarDay target = j_2.day(year, month, day);
        if (!a.isInRange(target)) {
            return;
        }
        a.w0 = target;
        b.p0 = true;
        b.setCurrentItem(b.pageOf(year, month), false);
        b.p0 = false;
        b.y();
    }

    /** Selects the days from start to end (range mode only, both inside the range, in order). */
    public final void c(CalendarDay start, CalendarDay end) {
        if (a.d != j_2.SELECT_MODE_RANGE || start == null || end == null) {
            return;
        }
        if (isIntercepted(start) || isIntercepted(end)) {
            return;
        }
        int differ = j_2.differ(end, start);
        if (differ < 0 || !a.isInRange(start) || !a.isInRange(end)) {
            return;
        }
        if (a.minSelectRange != -1 && a.minSelectRange > differ + 1) {
            notifyOutOfRange(end, true);
            return;
        }
        if (a.maxSelectRange != -1 && a.maxSelectRange < differ + 1) {
            notifyOutOfRange(end, false);
            return;
        }
        a.selectedStartRange = j_2.copy(start);
        a.selectedEndRange = a.minSelectRange == -1 && differ == 0 ? null : j_2.copy(end);
        if (a.rangeSelectListener != null) {
            a.rangeSelectListener.onCalendarRangeSelect(a.selectedStartRange, false);
            if (a.selectedEndRange != null) {
                a.rangeSelectListener.onCalendarRangeSelect(a.selectedEndRange, true);
            }
        }
        b(start.year, start.month, start.day);
    }

    /**
     * Every day from the selected start to the selected end; null outside range mode or before
     * both ends are chosen.
     */
    public List<CalendarDay> getSelectCalendarRange() {
        if (a.d != j_2.SELECT_MODE_RANGE || a.selectedStartRange == null || a.selectedEndRange == null) {
            return null;
        }
        List<CalendarDay> days = new ArrayList<>();
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.clear();
        calendar.set(a.selectedStartRange.year, a.selectedStartRange.month - 1, a.selectedStartRange.day, 12, 0, 0);
        while (true) {
            CalendarDay day = j_2.day(calendar.get(java.util.Calendar.YEAR), calendar.get(java.util.Calendar.MONTH) + 1,
                    calendar.get(java.util.Calendar.DAY_OF_MONTH));
            if (j_2.compare(day, a.selectedEndRange) > 0) {
                break;
            }
            days.add(day);
            calendar.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }

    private boolean isIntercepted(CalendarDay day) {
        return a.interceptListener != null && a.interceptListener.onCalendarIntercept(day);
    }

    private void notifyOutOfRange(CalendarDay day, boolean isOutOfMinRange) {
        if (a.rangeSelectListener != null) {
            a.rangeSelectListener.onSelectOutOfRange(day, isOutOfMinRange);
        }
    }

    /** A tap on a day of a month page. */
    void onDayClick(CalendarDay day) {
        if (isIntercepted(day)) {
            a.interceptListener.onCalendarInterceptClick(day, true);
            return;
        }
        if (!a.isInRange(day)) {
            return;
        }
        if (a.d == j_2.SELECT_MODE_RANGE) {
            onRangeClick(day);
        } else {
            a.v0 = j_2.copy(day);
            a.w0 = a.v0;
            if (a.t0 != null) {
                a.t0.onMonthDateSelected(a.v0, true);
            }
        }
        b.y();
    }

    private void onRangeClick(CalendarDay day) {
        CalendarDay start = a.selectedStartRange;
        if (start != null && a.selectedEndRange == null) {
            int differ = j_2.differ(day, start);
            if (differ >= 0 && a.minSelectRange != -1 && a.minSelectRange > differ + 1) {
                notifyOutOfRange(day, true);
                return;
            }
            if (a.maxSelectRange != -1 && a.maxSelectRange < differ + 1) {
                notifyOutOfRange(day, false);
                return;
            }
        }
        if (start == null || a.selectedEndRange != null) {
            a.selectedStartRange = j_2.copy(day);
            a.selectedEndRange = null;
        } else {
            int compare = j_2.compare(day, start);
            if (a.minSelectRange == -1 && compare <= 0) {
                a.selectedStartRange = j_2.copy(day);
                a.selectedEndRange = null;
            } else if (compare < 0) {
                a.selectedStartRange = j_2.copy(day);
                a.selectedEndRange = null;
            } else {
                a.selectedEndRange = j_2.copy(day);
            }
        }
        a.v0 = j_2.copy(day);
        a.w0 = a.v0;
        if (a.rangeSelectListener != null) {
            a.rangeSelectListener.onCalendarRangeSelect(a.v0, a.selectedEndRange != null);
        }
    }

    /** Range selection results. */
    public interface OnCalendarRangeSelectListener {

        /** A day outside the allowed length of a range was chosen (isOutOfMinRange: too short). */
        void onSelectOutOfRange(CalendarDay calendar, boolean isOutOfMinRange);

        /** A start (isEnd false) or end (isEnd true) of the range was chosen. */
        void onCalendarRangeSelect(CalendarDay calendar, boolean isEnd);
    }

    public interface OnMonthChangeListener {

        void onMonthChange(int year, int month);
    }

    /** Days for which onCalendarIntercept is true cannot be selected. */
    public interface OnCalendarInterceptListener {

        boolean onCalendarIntercept(CalendarDay calendar);

        void onCalendarInterceptClick(CalendarDay calendar, boolean isClick);
    }
}
