/*
 * One click handler shared by several buttons: kind picks the action and target is cast to the
 * object that action needs. Kind 0 reads the expanded search panel's text, saves it to history and
 * starts a keyword search in the current city. Kind 1 applies the date range chosen in the picker
 * dialog to the track list. Kind 2 starts the track list from the home screen when a car is bound,
 * and any other kind opens the date picker. The target's runtime type must match the kind, or the
 * cast throws ClassCastException.
 */
package app.search;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.calendar.CalendarDay;
import app.home.HomeFragment;
import app.mapsearch.MyLocationGeocoder;
import app.movies.DateRangePickerDialog;
import app.bellano.CurrentCarStore;
import app.bellano.Logger2;
import com.valtatec.jlridecar.amap.widget.Search.ExpandSearchPanel;
import com.valtatec.jlridecar.ui.TrackListActivity;
import permission.ui.BaseToolActivity;

import java.util.List;

public final class ActionClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick: 0, 1 and 2 each have their own action, and every other value
     * falls to the date-picker branch.
     */
    public final int kind;

    /**
     * Cast inside onClick to the type fixed by kind: the search panel, the picker dialog, the home
     * fragment or the track list activity.
     */
    public final Object target;

    public ActionClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                ExpandSearchPanel panel = (ExpandSearchPanel) target;
                Editable e = panel.addressInput.input.getText();
                // Null, empty and zero-length text all become null, so only a non-empty keyword
                // reaches the history store and the search.
                String s = (TextUtils.isEmpty(e) || TextUtils.isEmpty(e.toString()))
                        ? null : e.toString();
                if (s == null) {
                    Toast.makeText(view.getContext(), "请输入搜索关键字", Toast.LENGTH_SHORT).show();
                } else {
                    // History is saved before the search starts, with no tip, since the keyword
                    // was typed rather than picked from a suggestion.
                    panel.addressInput.suggestions.saveHistory(s, null);
                    panel.pageController.search(s,
                            MyLocationGeocoder.SingletonHolder.instance.getCityCode(), null);
                }
                break;
            }
            case 1: {
                DateRangePickerDialog dialog = (DateRangePickerDialog) target;
                List<CalendarDay> dates = dialog.calendarView.getSelectCalendarRange();
                // A null or empty selection leaves the dialog open and only shows a toast.
                if (dates != null && dates.size() != 0) {
                    long initial = dates.get(0).getTimeInMillis();
                    Logger2.log(DateRangePickerDialog.TAG,
                            "submit --> millis = " + initial);
                    if (dialog.listener != null) {
                        // The first and last selected days give the two ends of the range; with
                        // one selected day both ends are that day.
                        CalendarDay last = dates.get(dates.size() - 1);
                        DateRangePickerDialog.DateRangeListener l = dialog.listener;
                        long startMs = dates.get(0).getTimeInMillis();
                        long endMs = last.getTimeInMillis();
                        // True only when year, month and day of the last day all match the
                        // calendar's current date.
                        boolean todayFlag = last.year == dialog.calendarView.getCurYear() &&
                                last.month == dialog.calendarView.getCurMonth() &&
                                last.day == dialog.calendarView.getCurDay();
                        // The listener is cast to TrackListActivity, so only that activity can
                        // receive the range here; the range is written straight into its fields.
                        TrackListActivity activity = (TrackListActivity) l;
                        activity.startMillis.set(startMs);
                        // A range ending today is left open
                        if (todayFlag) {
                            activity.endMillis.set(-1L);
                        } else {
                            activity.endMillis.set(endMs);
                        }
                        // The follow-up work is handed to a UiActionRunnable of kind 5, posted 50
                        // ms later on the activity's recycler view, so it runs on the UI thread.
                        activity.getRecyclerView().postDelayed(new
                                UiActionRunnable(5, activity), 50L);
                    }
                    dialog.dismiss();
                } else {
                    Toast.makeText(dialog.requireContext(), "未选择日期", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case 2: {
                HomeFragment fragment = (HomeFragment) target;
                String tag = HomeFragment.TAG;
                // With no bound cars a tip is shown instead; getActivity returns null once the
                // fragment is detached, and then the tip is skipped.
                if (CurrentCarStore.instance.cars.isEmpty()) {
                    BaseToolActivity host = (BaseToolActivity) fragment.getActivity();
                    if (host != null) {
                        host.showPlainTip("暂未绑定车辆");
                    }
                } else {
                    fragment.getViewModel(TrackListActivity.class).start();
                }
                break;
            }
            default: {
                TrackListActivity act = (TrackListActivity) target;
                // The picker is built once and cached on the activity, with the activity as its
                // listener, so later clicks reuse the same dialog.
                if (act.picker == null) {
                    DateRangePickerDialog dialog = new DateRangePickerDialog();
                    dialog.listener = act;
                    act.picker = dialog;
                }
                long end = act.getEndMillis();
                long start = act.getStartMillis();
                DateRangePickerDialog dialog = act.picker;
                long maxSpan = TrackListActivity.MAX_RANGE_MS;
                // Prefills start and end from the activity's current range, and sets initialDate
                // to the current time minus MAX_RANGE_MS.
                DateRangePickerDialog.fillDate(dialog.startDate, start);
                DateRangePickerDialog.fillDate(dialog.endDate, end);
                DateRangePickerDialog.fillDate(dialog.initialDate, System.currentTimeMillis() - maxSpan);
                // Shows the picker as a dialog through a fragment transaction
                FragmentManager manager = act.getSupportFragmentManager();
                FragmentTransaction tx = manager.beginTransaction();
                tx.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                // DialogFragment.show with a transaction commits it with the fade transition set
                // above, under the tag "date_picker".
                dialog.show(tx, "date_picker");
                break;
            }
        }
    }
}
