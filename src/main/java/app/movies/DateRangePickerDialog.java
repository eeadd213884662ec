/*
 * Bottom-sheet dialog for picking a date range on a calendar view. initialDate, startDate and
 * endDate (year, 1-based month, day, as fillDate writes them) are read once in onCreateDialog, so
 * they must be filled before the dialog is created. onCreateDialog inflates the layout, wires the
 * buttons and calendar listeners, limits the selectable range to the span from initialDate to
 * today, and preloads the start and end dates. Range, month and out-of-range callbacks from the
 * calendar then update the two date labels or the month title, or show a toast. onStart sizes the
 * sheet to the full screen.
 */
package app.movies;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import app.calendar.CalendarDay;
import app.calendar.CalendarSelectListener;
import app.camera.DispatchRunnable;
import app.bellano.Logger2;
import app.bellano.ScreenUtils;
import app.search.ActionClickListener;
import playback.ui.SwitchClickListener;

import app.calendar.CalendarUtil;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.gyf.immersionbar.ImmersionBar;
import com.haibin.calendarview.CalendarView;
import com.haibin.calendarview.MonthViewPager;
import com.haibin.calendarview.WeekViewPager;
import com.haibin.calendarview.YearViewPager;
import com.haibin.calendarview.j_2;
import com.valtatec.jlridecar.R;

import java.util.Calendar;
import java.util.Date;
import java.util.Objects;

/**
 * @Description 日期范围挑选对话框
 */
public class DateRangePickerDialog extends BottomSheetDialogFragment implements CalendarView.OnCalendarRangeSelectListener, CalendarView.OnMonthChangeListener, CalendarView.OnCalendarInterceptListener {

    /**
     * TAG
     */
    public static final String TAG = DateRangePickerDialog.class.getSimpleName();

    /**
     * 星期名称
     */
    public static final String[] WEEK_NAMES = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /**
     * The Start date.
     */
    public final int[] startDate = new int[3];

    /**
     * The End date.
     */
    public final int[] endDate = new int[3];

    /**
     * The Default date.
     */
    public final int[] initialDate = new int[3];

    /**
     * The Month text.
     */
    public TextView monthText;

    /**
     * The Date start text.
     */
    public TextView dateStartText;

    /**
     * The End date text.
     */
    public TextView dateEndText;

    /**
     * The Calendar view.
     */
    public CalendarView calendarView;

    /**
     * 日期范围监听器
     */
    public DateRangeListener listener;

    /**
     * Find dialog view.
     * @param bs the bs
     * @param id the id
     * @return the view
     */
    public static View findDialogView(BottomSheetDialog bs, int id) {

        // Neither branch returns null for a missing id. requireViewById throws on API 28 and
        // later, and requireNonNull throws a NullPointerException on older versions.
        return Build.VERSION.SDK_INT >= 28 ? bs.requireViewById(id) : Objects.requireNonNull(bs.findViewById(id));

    }

    /**
     * Fill year month day.
     * @param data the data
     * @param millis  the millis
     */
    public static void fillDate(int[] data, long millis) {

        // Calendar.MONTH is zero-based, so one is added: a time in January gives data[1] = 1. data
        // needs at least three slots, and the default time zone is used.
        Date date = new Date(millis);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        data[0] = calendar.get(Calendar.YEAR);
        data[1] = calendar.get(Calendar.MONTH) + 1;
        data[2] = calendar.get(Calendar.DATE);

    }

    /**
     * Sets date label.
     * @param calendar the calendar
     * @param isEnd the is end
     */
    @SuppressLint("SetTextI18n")
    public final void onCalendarRangeSelect(CalendarDay calendar, boolean isEnd) {

        // Starting a new range clears the end label. calendar.week indexes WEEK_NAMES, so it must
        // be 0 to 6, with 0 meaning Sunday. Each label shows the weekday, a newline, then the
        // month and day.
        if (!isEnd) {
            dateStartText.setText(WEEK_NAMES[calendar.week] + "\n" + calendar.month + "月" + calendar.day + "日");
            dateEndText.setText("");
        } else {
            dateEndText.setText(WEEK_NAMES[calendar.week] + "\n" + calendar.month + "月" + calendar.day + "日");
        }

    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {

        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // -1 is ViewGroup.LayoutParams.MATCH_PARENT for both width and height.
        dialog.addContentView(View.inflate(requireContext(), R.layout.fragment_date_range_picker, null), new ViewGroup.LayoutParams(-1, -1));


        BottomSheetDialog bs = (BottomSheetDialog) dialog;

        findDialogView(bs, R.id.cancel).setOnClickListener(new SwitchClickListener(2, this));

        findDialogView(bs, R.id.submit).setOnClickListener(new ActionClickListener(1, this));

        // monthText stays null until this point, which is why onMonthChange checks it.
        monthText = (TextView) findDialogView(bs, R.id.month);
        dateStartText = (TextView) findDialogView(bs, R.id.dateStart);
        dateEndText = (TextView) findDialogView(bs, R.id.dateEnd);

        calendarView = (CalendarView) findDialogView(bs, R.id.calendarView);
        calendarView.setOnCalendarRangeSelectListener(this);
        calendarView.setOnMonthChangeListener(this);
        calendarView.setOnCalendarInterceptListener(this);

        // 可选范围：从初始日期到今天，并刷新各个视图
        CalendarView c = calendarView;
        int[] m = initialDate;
        // The lower bound comes from initialDate, and the upper bound is the calendar's current
        // day.
        int min_year = m[0], min_month = m[1], min_day = m[2];
        int max_year = c.getCurYear(),  max_month = c.getCurMonth(), max_day = c.getCurDay();

        CalendarDay d1 = new CalendarDay();
        d1.year = min_year;
        d1.month = min_month;
        d1.day = min_day;

        CalendarDay d2 = new CalendarDay();
        d2.year = max_year;
        d2.month = max_month;
        d2.day = max_day;

        // The bounds are applied only when the initial date's string form sorts at or before
        // today's. Otherwise the calendar's existing range is left untouched.
        boolean b = d1.toString().compareTo(d2.toString()) <= 0;
        if (b) {

            j_2 a = c.a;

            // The lower bound's year, month and day go into a0, c0 and e0, and the upper bound's
            // into b0, d0 and f0.
            a.a0 = min_year;
            a.c0 = min_month;
            a.e0 = min_day;

            a.b0 = max_year;
            a.d0 = max_month;
            a.f0 = max_day;

            // A day of -1 is replaced by the length of that month, taken from CalendarUtil.
            if (max_day == -1) {
                a.f0 = CalendarUtil.getMonthDaysCount(max_year, max_month);
            }

            CalendarDay sldr = a.l0;
            // Month offset of l0 from the lower bound. With the lower bound in month 11 of year Y
            // and l0 in month 3 of year Y+1, p0 = 12 + 3 - 11 = 4.
            a.p0 = (sldr.year - a.a0) * 12 + sldr.month - a.c0;

            c.c.x();

            YearViewPager e = c.e;
            j_2 calDate = e.i0;
            // g0 counts years inclusively from i0's a0 to its b0, so Y to Y+2 gives 3. The adapter
            // is then told to rebind.
            e.g0 = calDate.b0 - calDate.a0 + 1;

            if (e.getAdapter() != null) {
                e.getAdapter().notifyDataSetChanged();
            }

            MonthViewPager b2 = c.b;
            j_2 rscb = b2.i0;
            // Inclusive month count between (a0, c0) and (b0, d0). From month 11 of year Y to
            // month 2 of year Y+1 this gives 12 - 11 + 1 + 2 = 4.
            b2.h0 = (rscb.b0 - rscb.a0) * 12 - rscb.c0 + 1 + rscb.d0;

            if (b2.getAdapter() != null) {
                b2.getAdapter().notifyDataSetChanged();
            }

            // When the check on v0 fails, v0 is recomputed and w0 is set to the same value.
            if (!c.a(c.a.v0)) {
                a = c.a;
                a.v0 = a.d();
                c.a.e();
                a = c.a;
                a.w0 = a.v0;
            }

            WeekViewPager b0 = c.c;
            b0.g0 = true;
            b0.x();
            b0.g0 = false;

            // Only a visible week pager re-selects v0. It reports v0 to t0 through
            // onWeekDateSelected with false when t0 is set, and passes v0's week index within the
            // month to j0.
            if (b0.getVisibility() == View.VISIBLE) {
                b0.k0 = true;
                CalendarDay selected = b0.i0.v0;
                b0.y(selected);
                CalendarSelectListener listener = b0.i0.t0;
                if (listener != null) {
                    listener.onWeekDateSelected(selected, false);
                }
                int y = CalendarUtil.getWeekFromDayInMonth(selected, b0.i0.b);
                b0.j0.i(y);
            }

            MonthViewPager b3 = c.b;
            b3.g0 = true;
            j_2 rscd = b3.i0;
            // The month count is recomputed with the same formula as above, while g0 is held true.
            b3.h0 = (rscd.b0 - rscd.a0) * 12 - rscd.c0 + 1 + rscd.d0;
            if (b3.getAdapter() != null) {
                b3.getAdapter().notifyDataSetChanged();
            }

            b3.g0 = false;
            if (b3.getVisibility() == View.VISIBLE) {
                b3.p0 = false;
                j_2 a2 = b3.i0;
                CalendarDay vc = a2.v0;
                // D is the pager index of v0's month, using the same offset formula as p0. The
                // pager jumps there without animation.
                int D = (vc.year - a2.a0) * 12 + vc.month - a2.c0;
                b3.setCurrentItem(D, false);
                // The page is looked up by its tag D. If that page is not built yet, only the
                // week-index and listener steps below run.
                com.haibin.calendarview.a_2 aVar = b3.findViewWithTag(D);
                if (aVar != null) {
                    aVar.setSelectedCalendar(b3.i0.w0);
                    aVar.invalidate();
                    if (b3.m0 != null) {
                        j_2 d0 = b3.i0;
                        b3.m0.h(aVar.o.indexOf(d0.w0));
                    }
                }
                if (b3.m0 != null) {
                    int y2 = CalendarUtil.getWeekFromDayInMonth(vc, b3.i0.b);
                    b3.m0.i(y2);
                }
                CalendarSelectListener listener2 = b3.i0.t0;
                if (listener2 != null) {
                    listener2.onMonthDateSelected(vc, false);
                }
                b3.y();
            }

            // The year pager repeats the inclusive year count, with h0 held true during the
            // refresh.
            YearViewPager e2 = c.e;
            e2.h0 = true;
            j_2 calDate2 = e2.i0;
            e2.g0 = calDate2.b0 - calDate2.a0 + 1;
            if (e2.getAdapter() != null) {
                e2.getAdapter().notifyDataSetChanged();
            }

            e2.h0 = false;

        }


        // The same variables are reused: min_* now hold startDate and max_* hold endDate.
        c = calendarView;
        m = startDate;
        min_year = m[0];
        min_month = m[1];
        min_day = m[2];

        m = endDate;
        max_year = m[0];
        max_month = m[1];
        max_day = m[2];

        // The preset range is applied through c.c only when c.a.d equals 2. Otherwise startDate
        // and endDate are not applied.
        if (c.a.d == 2) {
            CalendarDay c1 = new CalendarDay();
            c1.year = min_year;
            c1.month = min_month;
            c1.day = min_day;
            CalendarDay c2 = new CalendarDay();
            c2.year = max_year;
            c2.month = max_month;
            c2.day = max_day;
            c.c(c1, c2);
        }

        View m2 = calendarView;
        Objects.requireNonNull(m2);
        // A DispatchRunnable is posted on the calendar view to run 200 ms later, rather than
        // immediately.
        m2.postDelayed(new DispatchRunnable(5, m2), 200);

        return dialog;

    }

    /**
     * Call.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 0 is DialogFragment.STYLE_NORMAL; the BottomSheetDialog theme supplies the look.
        setStyle(0, R.style.BottomSheetDialog);
    }

    /**
     * Dismiss.
     * @param parent the parent
     */
    @Override
    public final void onDismiss(DialogInterface parent) {

        Logger2.log(TAG, "onDismiss: ");
        super.onDismiss(parent);
        if (listener != null) {
            listener.getClass();
        }

    }

    /**
     * 回调函数
     */
    @Override
    public final void onPause() {
        // ImmersionBar is destroyed here and set up again in onResume, so each resume starts from
        // a fresh configuration.
        ImmersionBar.destroy(this);
        super.onPause();
    }

    /**
     * 回调函数
     */
    @Override
    public final void onResume() {

        super.onResume();
        // Sets a transparent status bar with dark status text and dark navigation icons. init()
        // applies these settings.
        ImmersionBar bar = ImmersionBar.with(this);
        bar.transparentStatusBar();
        bar.navigationBarDarkIcon(true);
        bar.statusBarDarkFont(true);
        bar.init();

    }

    /**
     * Call.
     */
    @Override
    public final void onStart() {

        super.onStart();

        BottomSheetDialog bs = (BottomSheetDialog) requireDialog();

        BottomSheetBehavior f = bs.getBehavior();

        int screenHeight = ScreenUtils.getScreenHeight(requireContext());
        // Peek height and maximum height both equal the screen height, and dragging is off. The
        // sheet therefore opens fully expanded and cannot be dragged down.
        f.setPeekHeight(screenHeight, true);
        f.setMaxHeight(screenHeight);
        f.setDraggable(false);

    }

    /**
     * Show range error.
     * @param calendar the calendar
     * @param isEnd the end date
     */
    public final void onSelectOutOfRange(CalendarDay calendar, boolean isEnd) {
        // The message wording depends on isEnd, and the calendar's string form is placed before
        // it.
        Toast.makeText(requireContext(), calendar.toString() + (isEnd ? "小于最小选择范围" : "超过最大选择范围"), Toast.LENGTH_SHORT).show();
    }

    /**
     * The month title follows the page shown.
     */
    @Override
    public final void onMonthChange(int year, int month) {
        if (monthText != null) {
            monthText.setText(year + "年" + month + "月");
        }
    }

    /**
     * No day is blocked: the selectable range already ends today.
     */
    @Override
    public final boolean onCalendarIntercept(CalendarDay calendar) {
        return false;
    }

    @Override
    public final void onCalendarInterceptClick(CalendarDay calendar, boolean isClick) {
    }

    /**
     * The Date range listener.
     */
    public interface DateRangeListener {
    }

}
