/*
 * Draws one month of a calendar as a seven-column grid on a custom View, leaving the drawing of
 * each cell to subclasses through abstract hooks. setup copies text sizes and colours from the
 * shared config object into the paints. updateLayout then sizes the view and derives the cell
 * height and text baselines from those paints. onDraw lays out the week header row and the day
 * cells from the public fields items, firstDayIndex, rowCount and trailingCount, which this class
 * never assigns. setup must run with a non-null config before updateLayout or onDraw, since both
 * read calendarConfig without a null check.
 */
package app.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import com.haibin.calendarview.j_2;

import java.util.ArrayList;

/**
 * 月份周期日历
 */
public abstract  class BaseCalendarView extends View {

    /**
     * Paint for ordinary day numbers; its text bounds and font metrics also set the minimum height
     * and the day baseline in updateLayout.
     */
    public Paint textPaint = new Paint();
    public Paint otherMonthPaint = new Paint();
    public Paint schemePaint = new Paint();
    public Paint weekendPaint = new Paint();
    public Paint holidayPaint = new Paint();
    public Paint todayPaint = new Paint();
    public Paint selectedCirclePaint = new Paint();
    public Paint schemeCirclePaint = new Paint();
    public Paint selectedTextPaint = new Paint();
    public Paint selectedLunarPaint = new Paint();
    public Paint currentMonthPaint = new Paint();
    public Paint currentDayPaint = new Paint();
    public Paint lunarTextPaint = new Paint();
    public Paint topTextPaint = new Paint();
    /**
     * Raw list read by onDraw, which casts each entry to CalendarDay and walks it seven entries
     * per row, starting at index 0.
     */
    public ArrayList items;
    /**
     * Passed only to drawWeekBackground as its dayIndex; onDraw itself always starts reading items
     * at index 0.
     */
    public int firstDayIndex;
    public j_2 calendarConfig;
    /**
     * Recomputed at the start of every onDraw from the current width, so a value set elsewhere is
     * overwritten before drawing.
     */
    public int cellWidth;
    /**
     * Set only by updateLayout; onDraw uses it for row offsets, so before updateLayout runs every
     * row lands at the same top.
     */
    public int cellHeight;
    /**
     * Offsets from the top of a band at which text sits vertically centred, computed in
     * updateLayout: dayTextBaseline over a cell, lunarTextBaseline over a band of height C, and
     * schemeTextBaseline over a band of height D using topTextPaint metrics.
     */
    public float dayTextBaseline;
    public float lunarTextBaseline;
    public float schemeTextBaseline;
    public int totalItems;

    /**
     * Vertical offset where the first row of day cells begins: the sum of config fields u, C, v
     * and D. onDraw places the week header at u + C + v, so the header fills the D band just above
     * the first row.
     */
    private int getMonthViewTop() {
        return calendarConfig.u +
                calendarConfig.C +
                calendarConfig.v +
                calendarConfig.D;
    }

    //行数
    public int rowCount;
    //尾部补齐的天数
    public int trailingCount;

    /**
     * Subclass hooks. drawScheme and drawSelected get no canvas or position, so whatever they need
     * must come from fields; drawScheme runs right after schemeCirclePaint's colour is set for the
     * current day.
     */
    public abstract void drawWeekBackground(Canvas canvas, int dayIndex, int cellX, int cellY);
    public abstract void drawWeekHeader(Canvas canvas, int dayIndex, int cellX, int cellY, int cellWidth);
    public abstract void drawScheme();
    public abstract void drawSelected();
    public abstract void drawDay(Canvas canvas, CalendarDay day, int cellX, int cellY, boolean hasScheme, boolean isSelected);

    /**
     * Sets fixed defaults on each paint; setup later replaces the text sizes and several of these
     * colours once a config arrives.
     */
    public BaseCalendarView(Context context) {
        super(context, null);

        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(0xFF111111);
        textPaint.setFakeBoldText(true);

        otherMonthPaint.setAntiAlias(true);
        otherMonthPaint.setTextAlign(Paint.Align.CENTER);
        otherMonthPaint.setColor(0xFFE1E1E1);
        otherMonthPaint.setFakeBoldText(true);

        schemePaint.setAntiAlias(true);
        schemePaint.setTextAlign(Paint.Align.CENTER);

        weekendPaint.setAntiAlias(true);
        weekendPaint.setTextAlign(Paint.Align.CENTER);

        holidayPaint.setAntiAlias(true);
        holidayPaint.setTextAlign(Paint.Align.CENTER);

        lunarTextPaint.setAntiAlias(true);
        lunarTextPaint.setFakeBoldText(true);

        topTextPaint.setAntiAlias(true);
        topTextPaint.setFakeBoldText(true);
        topTextPaint.setTextAlign(Paint.Align.CENTER);

        todayPaint.setAntiAlias(true);
        todayPaint.setTextAlign(Paint.Align.CENTER);

        selectedTextPaint.setAntiAlias(true);
        selectedTextPaint.setStyle(Paint.Style.FILL);
        selectedTextPaint.setTextAlign(Paint.Align.CENTER);
        selectedTextPaint.setColor(0xFFED5353);
        selectedTextPaint.setFakeBoldText(true);

        selectedLunarPaint.setAntiAlias(true);
        selectedLunarPaint.setStyle(Paint.Style.FILL);
        selectedLunarPaint.setTextAlign(Paint.Align.CENTER);
        selectedLunarPaint.setColor(0xFFED5353);
        selectedLunarPaint.setFakeBoldText(true);

        selectedCirclePaint.setAntiAlias(true);
        selectedCirclePaint.setStyle(Paint.Style.FILL);
        selectedCirclePaint.setStrokeWidth(2);
        selectedCirclePaint.setColor(0xFFEFEFEF);

        currentMonthPaint.setAntiAlias(true);
        currentMonthPaint.setTextAlign(Paint.Align.CENTER);
        currentMonthPaint.setColor(0xFFFF0000);
        currentMonthPaint.setFakeBoldText(true);

        currentDayPaint.setAntiAlias(true);
        currentDayPaint.setTextAlign(Paint.Align.CENTER);
        currentDayPaint.setColor(0xFFFF0000);
        currentDayPaint.setFakeBoldText(true);

        schemeCirclePaint.setAntiAlias(true);
        schemeCirclePaint.setStyle(Paint.Style.FILL);
        schemeCirclePaint.setStrokeWidth(2);
    }

    /**
     * 更新布局
     */
    public final void updateLayout(int width, int height) {
        // 高度至少为顶部高度加12倍数字高度
        Rect bounds = new Rect();
        // The height of the digit "1" in textPaint is the unit of the minimum height: with a top
        // of 100 px and a digit 20 px tall, a requested height of 250 becomes 100 + 20 * 12 = 340.
        textPaint.getTextBounds("1", 0, 1, bounds);
        int minHeight = getMonthViewTop() + bounds.height() * 12;
        if (height < minHeight) { height =  minHeight; }
        // Writes into the existing LayoutParams, so the view must already have them. The clamped
        // height also drives the row height below: six rows share what is left under the top,
        // integer-divided, so 340 with a top of 100 gives cellHeight 40.
        getLayoutParams().width = width;
        getLayoutParams().height = height;
        // 重新计算每个单元格的高度
        this.cellHeight = (height - getMonthViewTop()) / 6;
        // 日期数字的基线
        final Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Centres text in a cell: half the cell height (integer division), minus the descent, plus
        // half the full font height (bottom - top). With cellHeight 40, descent 5 and a font
        // height of 24, the result is 20 - 5 + 12 = 27.
        dayTextBaseline = cellHeight / 2 - metrics.descent + (metrics.bottom - metrics.top) / 2;
        final Paint.FontMetrics lunarMetrics = lunarTextPaint.getFontMetrics();
        // Same centring formula, applied over the C band with lunarTextPaint here and over the D
        // band with topTextPaint on the next line.
        lunarTextBaseline = calendarConfig.C / 2 - lunarMetrics.descent + (lunarMetrics.bottom - lunarMetrics.top) / 2;
        final Paint.FontMetrics topMetrics = topTextPaint.getFontMetrics();
        schemeTextBaseline = calendarConfig.D / 2 - topMetrics.descent + (topMetrics.bottom - topMetrics.top) / 2;
        invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Seven equal columns across the width minus s on the left and t on the right; integer
        // division leaves any remainder pixels unused to the right of the last column.
        this.cellWidth = (getWidth() - calendarConfig.s - calendarConfig.t) / 7;
        int dayIndex = firstDayIndex;
        int cellY = calendarConfig.u;
        int cellX = calendarConfig.s;
        int width = getWidth() - calendarConfig.t;
        // Called once with the position of the first cell (s, u), before the header and the cells,
        // so whatever it paints lies beneath them.
        drawWeekBackground(canvas, dayIndex, cellX, cellY);
        // The header row is drawn only when the D band has a positive height.
        if (calendarConfig.D > 0) {
            // Starting label index is b minus one when b is positive, otherwise b itself; the loop
            // then steps through seven labels, wrapping from 6 to 0, so b = 2 gives 1, 2, 3, 4, 5,
            // 6, 0.
            int weekday = calendarConfig.b > 0 ? calendarConfig.b - 1 : calendarConfig.b;
            int cellWidth = (getWidth() - calendarConfig.s - calendarConfig.t) / 7;
            for (int i = 0; i < 7; i++) {
                cellX = i * cellWidth + calendarConfig.s;
                // Every header cell shares this top, which is the start of the D band.
                cellY = calendarConfig.u + calendarConfig.C + calendarConfig.v;
                drawWeekHeader(canvas, weekday, cellX, cellY, cellWidth);
                if (++weekday >= 7) { weekday = 0; }
            }
        }
        // Cells are taken from items in order, seven per row, for rowCount rows; a day outside the
        // current month is skipped entirely but still consumes an index, leaving its cell blank.
        int itemIndex=0;
        for (int j=0;j<rowCount;j++){
            for (int i=0;i<7;i++){
                // items.get runs before the cut-off check below, so each index the loop reaches
                // must exist in items.
                CalendarDay day = (CalendarDay)items.get(itemIndex);
                // Ends the whole draw, not just the row, once the index passes size minus
                // trailingCount: with 42 items and trailingCount 5, drawing stops when itemIndex
                // reaches 38.
                if (itemIndex>items.size()-trailingCount){
                    return;
                }
                if (day.isCurrentMonth) {
                    cellX = i * this.cellWidth + calendarConfig.s;
                    cellY = j * this.cellHeight + getMonthViewTop();
                    // Selection is decided by equals against the config's v0.
                    boolean isSelected = day.equals(calendarConfig.v0);
                    boolean hasScheme = day.hasScheme();
                    // Four cases: scheme and selected calls only drawSelected; scheme alone sets
                    // the circle colour and calls drawScheme; selected alone calls drawSelected;
                    // neither calls no background hook. drawDay follows in every case.
                    if (hasScheme) {
                        if (isSelected) {
                            drawSelected();
                        }
                        if (!isSelected) {
                            int color = day.schemeColor;
                            // A schemeColor of 0 falls back to P. The colour is set on
                            // schemeCirclePaint just before drawScheme is called.
                            schemeCirclePaint.setColor((color != 0) ? color : calendarConfig.P);
                            drawScheme();
                        }
                    } else if (isSelected) {
                        drawSelected();
                    }
                    drawDay(canvas, day, cellX, cellY, hasScheme, isSelected);
                }
                itemIndex++;
            }
        }
    }

    /**
     * Stores the config and, when it is non-null, copies sizes and colours into the paints: A
     * sizes the day-number paints, z the lunar paint and B the top paint. A null config is stored
     * as well, leaving the paints as the constructor set them.
     */
    public final void setup(j_2 config) {
        calendarConfig = config;
        if (calendarConfig != null) {
            textPaint.setTextSize(calendarConfig.A);
            selectedTextPaint.setTextSize(calendarConfig.A);
            otherMonthPaint.setTextSize(calendarConfig.A);
            currentMonthPaint.setTextSize(calendarConfig.A);
            selectedLunarPaint.setTextSize(calendarConfig.A);

            selectedTextPaint.setColor(calendarConfig.G);
            textPaint.setColor(calendarConfig.F);
            otherMonthPaint.setColor(calendarConfig.F);
            currentMonthPaint.setColor(calendarConfig.I);
            selectedLunarPaint.setColor(calendarConfig.H);

            lunarTextPaint.setTextSize(calendarConfig.z);
            lunarTextPaint.setColor(calendarConfig.E);

            topTextPaint.setColor(calendarConfig.J);
            topTextPaint.setTextSize(calendarConfig.B);
        }
    }
}
