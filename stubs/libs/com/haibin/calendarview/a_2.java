/*
 * Replacement for haibin CalendarView (com.haibin.calendarview), which no registry serves: one
 * month page (the library's month view, under the name the app's inlined calls use).
 */
package com.haibin.calendarview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import app.calendar.CalendarUtil;

import java.util.ArrayList;
import java.util.List;

import app.calendar.CalendarDay;

/**
 * Six rows of seven days of one month (days of the neighbouring months fill the edges and are
 * not selectable). Draws today, the selected range and the days outside the allowed range, and
 * hands a tap on a day of the month to the calendar.
 */
@SuppressLint("ViewConstructor")
public class a_2 extends View {

    public final j_2 delegate;
    public final CalendarView calendarView;
    public final int year;
    public final int month;
    /** The 42 days shown, row by row. */
    public final List<CalendarDay> o = new ArrayList<>();

    private CalendarDay selectedCalendar;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF cell = new RectF();

    public a_2(Context context, CalendarView calendarView, int year, int month) {
        super(context);
        this.calendarView = calendarView;
        this.delegate = calendarView.a;
        this.year = year;
        this.month = month;
        textPaint.setTextAlign(Paint.Align.CENTER);
        fillPaint.setStyle(Paint.Style.FILL);
        buildItems();
    }

    private void buildItems() {
        CalendarDay first = j_2.day(year, month, 1);
        // first.week: 0 Sunday .. 6 Saturday.
        int lead = (first.week - delegate.weekStartColumn() + 7) % 7;
        int prevYear = month == 1 ? year - 1 : year;
        int prevMonth = month == 1 ? 12 : month - 1;
        int prevDays = CalendarUtil.getMonthDaysCount(prevYear, prevMonth);
        for (int i = lead; i > 0; i--) {
            CalendarDay day = j_2.day(prevYear, prevMonth, prevDays - i + 1);
            day.isCurrentMonth = false;
            o.add(day);
        }
        int days = CalendarUtil.getMonthDaysCount(year, month);
        for (int i = 1; i <= days; i++) {
            o.add(j_2.day(year, month, i));
        }
        int nextYear = month == 12 ? year + 1 : year;
        int nextMonth = month == 12 ? 1 : month + 1;
        for (int i = 1; o.size() < 42; i++) {
            CalendarDay day = j_2.day(nextYear, nextMonth, i);
            day.isCurrentMonth = false;
            o.add(day);
        }
    }

    public void setSelectedCalendar(CalendarDay calendar) {
        this.selectedCalendar = calendar;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(delegate.monthHeight(), heightMeasureSpec));
    }

    private float cellWidth() {
        return (getWidth() - delegate.s - delegate.t) / 7f;
    }

    private float cellHeight() {
        return Math.max(1f, (getHeight() - delegate.gridTop()) / 6f);
    }

    private boolean isInSelectedRange(CalendarDay day) {
        CalendarDay start = delegate.selectedStartRange;
        if (start == null) {
            return false;
        }
        CalendarDay end = delegate.selectedEndRange;
        if (end == null) {
            return day.equals(start);
        }
        return j_2.compare(day, start) >= 0 && j_2.compare(day, end) <= 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = cellWidth();
        float height = cellHeight();
        int top = delegate.gridTop();
        textPaint.setTextSize(delegate.A);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        for (int index = 0; index < o.size(); index++) {
            CalendarDay day = o.get(index);
            float left = delegate.s + (index % 7) * width;
            float cellTop = top + (index / 7) * height;
            cell.set(left, cellTop, left + width, cellTop + height);
            boolean selectable = day.isCurrentMonth && delegate.isInRange(day);
            boolean selected = day.isCurrentMonth && (delegate.d == j_2.SELECT_MODE_RANGE
                    ? isInSelectedRange(day) : day.equals(selectedCalendar));
            if (selected) {
                fillPaint.setColor(delegate.P);
                float inset = height * 0.08f;
                canvas.drawRoundRect(cell.left + 1, cell.top + inset, cell.right - 1, cell.bottom - inset, height / 4, height / 4, fillPaint);
                textPaint.setColor(delegate.G);
            } else if (!selectable) {
                textPaint.setColor(delegate.disabledTextColor);
            } else if (day.equals(delegate.l0)) {
                textPaint.setColor(delegate.I);
            } else {
                textPaint.setColor(delegate.F);
            }
            float baseline = cell.centerY() - (metrics.ascent + metrics.descent) / 2;
            canvas.drawText(String.valueOf(day.day), cell.centerX(), baseline, textPaint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            CalendarDay day = dayAt(event.getX(), event.getY());
            if (day != null && day.isCurrentMonth) {
                performClick();
                calendarView.onDayClick(day);
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** The day under a point, or null outside the grid. */
    public CalendarDay dayAt(float x, float y) {
        int top = delegate.gridTop();
        if (x < delegate.s || y < top) {
            return null;
        }
        int column = (int) ((x - delegate.s) / cellWidth());
        int row = (int) ((y - top) / cellHeight());
        if (column > 6 || row > 5) {
            return null;
        }
        return o.get(row * 7 + column);
    }
}
