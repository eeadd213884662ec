package com.valtatec.jlridecar.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.maps.model.LatLng;
import com.haibin.calendarview.CalendarView;
import com.haibin.calendarview.a_2;
import com.valtatec.jlridecar.AppStart;
import com.valtatec.jlridecar.R;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import app.bellano.CurrentCarStore;
import app.calendar.CalendarDay;
import hosts.vendor.VendorApiServer;

/** Job 7: trip history — a page and more, date range on the calendar, car chooser, refresh; a trip on the map. */
public class TrackListActivityTest extends AppStart {

    /** 08:00 of the day that many days before today. */
    private static Calendar daysAgo(int days) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -days);
        day.set(Calendar.HOUR_OF_DAY, 8);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        return day;
    }

    private static void addTrip(String car, int daysAgo, String lat) throws IOException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        Calendar start = daysAgo(daysAgo);
        String end = format.format(start.getTimeInMillis() + 20 * 60_000);
        vendor().addTrip(car, format.format(start.getTime()), end, "起点" + daysAgo, "终点" + daysAgo,
                Arrays.asList(Arrays.asList("116.397499", lat), Arrays.asList("116.410829", "39.881913")));
    }

    /** A finger's tap on the day in the range picker's calendar (on the page of its month). */
    private static void tapDay(CalendarView calendar, Calendar date) {
        ViewGroup pager = calendar.b;
        for (int i = 0; i < pager.getChildCount(); i++) {
            a_2 page = (a_2) pager.getChildAt(i);
            if (page.year != date.get(Calendar.YEAR) || page.month != date.get(Calendar.MONTH) + 1) {
                continue;
            }
            for (float y = 0; y < page.getHeight(); y += 4) {
                for (float x = 0; x < page.getWidth(); x += 4) {
                    CalendarDay day = page.dayAt(x, y);
                    if (day != null && day.isCurrentMonth && day.day == date.get(Calendar.DAY_OF_MONTH)) {
                        touch(page, x, y);
                        return;
                    }
                }
            }
        }
        throw new AssertionError("no page shows " + date.getTime());
    }

    /** The end date's picker set to the day, confirmed. */
    private static void pickEndDate(TrackListActivity trips, Calendar day) {
        click(trips.endDateView);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void tripHistory() throws Exception {
        String phone = "13900000401";
        VendorApiServer vendor = vendor();
        vendor.addUser(phone, "abc123");
        vendor.addCar(phone, phone + "-A", "A车");
        vendor.addCar(phone, phone + "-B", "B车");
        for (int day = 21; day >= 1; day--) { // as the car reports them: oldest first
            addTrip(phone + "-A", day, "39.9" + day);
        }
        addTrip(phone + "-B", 1, "39.95");
        HomeActivity home = loggedInHome(phone, "abc123");
        await("the cars", () -> CurrentCarStore.instance.cars.size() == 2);
        tab(home, "首页");
        click(home.fragments.get(0).requireView().findViewById(R.id.carTrack));
        TrackListActivity trips = (TrackListActivity) next(home);

        // the last month of the current car (A): a page of 20, newest first, then the 21st on scrolling down
        await("a page", () -> trips.tracks.size() == 20);
        assertEquals("A车", trips.carSelectView.getText().toString());
        assertEquals("起点1", trips.tracks.get(0).startAddress);
        trips.historyList.scrollToPosition(trips.adapter.getItemCount() - 1);
        await("the next page", () -> trips.tracks.size() == 21);
        assertEquals("起点21", trips.tracks.get(20).startAddress);

        // a range on the calendar: three days ago to two days ago
        click(trips.findViewById(R.id.dateRange));
        CalendarView calendar = trips.picker.calendarView;
        tapDay(calendar, daysAgo(3));
        tapDay(calendar, daysAgo(2));
        click(trips.picker.getDialog().findViewById(R.id.submit));
        idleFor(50);
        await("the range's trips", () -> trips.tracks.size() == 2);
        assertEquals("起点2", trips.tracks.get(0).startAddress);
        Calendar start = daysAgo(3);
        assertEquals(String.format("%d年-%d月-%d日", start.get(Calendar.YEAR), start.get(Calendar.MONTH) + 1,
                start.get(Calendar.DAY_OF_MONTH)), trips.startDateView.getText().toString());

        // the car chooser: B, whose one trip lies outside the range; a wider range from the end date's picker
        click(trips.carSelectView);
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(chooser.getListView()).performItemClick(1);
        idle();
        assertEquals("B车", trips.carSelectView.getText().toString());
        await("B's trips", () -> trips.tracks.isEmpty());
        // an end before the start is refused
        pickEndDate(trips, daysAgo(4));
        assertTrue(dialogShows("开始时间不能大于结束时间 请重新选择"));
        pickEndDate(trips, daysAgo(0));
        await("B's trip", () -> trips.tracks.size() == 1);
        // a pull to refresh brings the trip the car reported since
        addTrip(phone + "-B", 0, "39.96");
        pullToRefresh(trips.refreshLayout);
        await("refreshed", () -> trips.tracks.size() == 2 && !trips.refreshLayout.isRefreshing());

        // a trip opens on the map: one line through its points
        View row = trips.historyList.findViewHolderForAdapterPosition(0).itemView;
        click(row);
        TrackMapActivity map = (TrackMapActivity) next(trips);
        assertEquals(1, map.polylines.size());
        List<LatLng> points = new ArrayList<>(map.polylines.get(0).getPoints());
        assertEquals(Arrays.asList(new LatLng(39.96, 116.397499), new LatLng(39.881913, 116.410829)), points);
        assertFalse(map.isFinishing());
        assertTrue(map.mapView.getMap().getCameraPosition().target.latitude < 39.96);
    }

    /** The car chooser with two cars of one name: the car picked is the one queried. */
    @Test
    public void chooserKeepsCarsOfOneNameApart() throws Exception {
        String phone = "13900000402";
        vendor().addUser(phone, "abc123");
        vendor().addCar(phone, phone + "-A", "同名车");
        vendor().addCar(phone, phone + "-B", "同名车");
        addTrip(phone + "-A", 3, "39.93");
        addTrip(phone + "-B", 2, "39.92");
        addTrip(phone + "-B", 1, "39.91");
        HomeActivity home = loggedInHome(phone, "abc123");
        await("the cars", () -> CurrentCarStore.instance.cars.size() == 2);
        tab(home, "首页");
        click(home.fragments.get(0).requireView().findViewById(R.id.carTrack));
        TrackListActivity trips = (TrackListActivity) next(home);
        await("A's trip", () -> trips.tracks.size() == 1);
        for (int car : new int[] {1, 0}) {   // the second car of the name, then the first again
            click(trips.carSelectView);
            shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(car);
            await("the chosen car's trips", () -> trips.tracks.size() == 1 + car);
        }
        assertEquals("起点3", trips.tracks.get(0).startAddress);
    }

    /** A trip the car reported without points opens on the map: an empty line, nothing to fit. */
    @Test
    public void tripWithoutPointsOpensOnTheMap() throws Exception {
        String phone = "13900000403";
        vendor().addUser(phone, "abc123");
        vendor().addCar(phone, phone + "-A", "A车");
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        vendor().addTrip(phone + "-A", format.format(daysAgo(1).getTime()), format.format(daysAgo(0).getTime()),
                "起点", "终点", new ArrayList<>());
        HomeActivity home = loggedInHome(phone, "abc123");
        await("the car", () -> CurrentCarStore.instance.cars.size() == 1);
        tab(home, "首页");
        click(home.fragments.get(0).requireView().findViewById(R.id.carTrack));
        TrackListActivity trips = (TrackListActivity) next(home);
        await("the trip", () -> trips.tracks.size() == 1);
        click(trips.historyList.findViewHolderForAdapterPosition(0).itemView);
        TrackMapActivity map = (TrackMapActivity) next(trips);
        assertFalse(map.isFinishing());
        assertTrue(map.polylines.get(0).getPoints().isEmpty());
    }
}
