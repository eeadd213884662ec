/*
 * Replacement for haibin CalendarView (com.haibin.calendarview), which no registry serves: the
 * pager of month pages. Field and method names are those the app's inlined calls use.
 */
package com.haibin.calendarview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/** One page per month from the lowest to the highest month of the range. */
@SuppressLint("ViewConstructor")
public final class MonthViewPager extends ViewPager {

    public final CalendarView calendarView;
    /** The delegate. */
    public final j_2 i0;
    /** Number of months (pages). */
    public int h0;
    /** Set while the range changes: every page is rebuilt. */
    public boolean g0;
    /** Set while the calendar scrolls to a day by code. */
    public boolean p0;
    /** The folding parent, when there is one. */
    public CalendarLayout m0;

    public MonthViewPager(Context context, CalendarView calendarView) {
        super(context);
        this.calendarView = calendarView;
        this.i0 = calendarView.a;
        this.h0 = i0.monthCount();
        setAdapter(new MonthAdapter());
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (i0.monthChangeListener != null) {
                    i0.monthChangeListener.onMonthChange(yearOf(position), monthOf(position));
                }
            }
        });
    }

    public int yearOf(int position) {
        return i0.a0 + (i0.c0 - 1 + position) / 12;
    }

    public int monthOf(int position) {
        return (i0.c0 - 1 + position) % 12 + 1;
    }

    /** Page of a month. */
    public int pageOf(int year, int month) {
        return (year - i0.a0) * 12 + month - i0.c0;
    }

    /** Every month page shows the current selection again. */
    public void y() {
        for (int index = 0; index < getChildCount(); index++) {
            View child = getChildAt(index);
            if (child instanceof a_2) {
                ((a_2) child).setSelectedCalendar(i0.v0);
                child.invalidate();
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(i0.monthHeight(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private final class MonthAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return h0;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            return g0 ? POSITION_NONE : super.getItemPosition(object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            a_2 view = new a_2(getContext(), calendarView, yearOf(position), monthOf(position));
            view.setTag(position);
            view.setSelectedCalendar(i0.v0);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
