/*
 * Adapter for calendar pages built on the base class b_2, with a ViewHolder that wraps a
 * BaseCalendarView.
 */
package app.calendar;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.haibin.calendarview.b_2;
import com.haibin.calendarview.j_2;

/**
 * 日历视图适配器
 */
public final  class CalendarAdapter extends  b_2<CalendarItem> {

    public int itemCount;
    public int selectedIndex;
    public j_2 config;
    public CalendarAdapter(Context context) {
        super(context);
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public BaseCalendarView calendarView;

        /**
         * setup runs in the constructor, so the view's paints carry the config's sizes and colours
         * before it is first laid out or drawn.
         */
        public ViewHolder(BaseCalendarView calendarView, j_2 config) {
            super(calendarView);
            this.calendarView = calendarView;
            calendarView.setup(config);
        }
    }
}
