/*
 * Lists a car's recorded trips for a date range and opens a tapped trip on a map. initData sets up
 * the toolbar and picks a default car and a one-month range. It then wires the date pickers, car
 * chooser, pull-to-refresh and load-more, and ends with a first loadTracks. The query state lives
 * in startTime, endTime, carIdentify and page. Each picker or chooser writes these fields and
 * calls loadTracks, which checks the range, resets page to 1 and replaces the list. Load-more
 * raises page and sends the same query for the next page.
 */
package com.valtatec.jlridecar.ui;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gyf.immersionbar.ImmersionBar;
import com.valtatec.commonNet.model.BaseCodable;
import com.valtatec.commonNet.model.request.TrackSendModel;
import com.valtatec.commonNet.model.response.CarInfoResponse;
import com.valtatec.commonNet.model.response.TrackCarHistoryResponse;
import com.valtatec.commonNet.model.response.TrackCarResponse;
import com.valtatec.jlridecar.R;
import com.valtatec.jlridecar.service.BleConnectionManager;

import hint.HintClickListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicLong;

import com.chad.library.adapter.base.module.BaseLoadMoreModule;

import app.movies.DateRangePickerDialog;
import app.search.ActionClickListener;
import app.ride.adapter.TrackHistoryAdapter;
import adapter.TrackHistoryBinder;

import app.listener.TrackListCallback;

import app.bellano.Logger2;
import app.bellano.CurrentCarStore;

import com.chad.library.adapter.base.BaseQuickAdapter;

import app.listeners.ViewClickListener;

import app.net.ApiClient;

import car.api.CarApiEndpoint;

import app.callback.HttpCallback;

import com.androidnetworking.error.ANError;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;

import permission.ui.BaseToolActivity;

public class TrackListActivity extends BaseToolActivity implements OnItemClickListener, DateRangePickerDialog.DateRangeListener {

    public static final int DEFAULT_INDEX = 0;

    public AppCompatTextView carSelectView;

    public AppCompatTextView startDateView;
    public AppCompatTextView endDateView;
    public RecyclerView historyList;

    public TrackHistoryAdapter adapter;

    /**
     * Backing list for the history rows; loadTracks clears and refills it on each page-1 result,
     * then notifies the RecyclerView's adapter.
     */
    public ArrayList<TrackCarResponse> tracks = new ArrayList<>();

    public String logTag = TrackListActivity.class.getSimpleName();

    /**
     * Page number of the last request: loadTracks and the car chooser set it to 1, and load-more
     * raises it by one before each request.
     */
    public int page = 1;

    public SwipeRefreshLayout refreshLayout;

    /**
     * Query bounds as "year-month-day HH:mm:ss" strings without zero padding, start at 00:00:00
     * and end at 23:59:59 of the chosen day, so the end day is included in full.
     */
    public String startTime;
    public String endTime;

    public View emptyView;

    /**
     * Identify of the car being queried; it stays null when the car store is empty, and the query
     * is then sent with that value.
     */
    public String carIdentify;

    /**
     * How far back the date range picker reaches: one year, as the single date pickers.
     */
    public static final long MAX_RANGE_MS = 365L * 24 * 60 * 60 * 1000;

    /**
     * The range chosen in the range picker. An end of -1 means the range runs up to today.
     */
    public final AtomicLong startMillis = new AtomicLong();
    public final AtomicLong endMillis = new AtomicLong(-1L);

    public DateRangePickerDialog picker;

    @Override
    public int getLayoutId() {
        return R.layout.activity_track_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        ImmersionBar.with(this)
                .navigationBarDarkIcon(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .titleBar(R.id.trackListToolbar)
                .init();

        Toolbar toolbar = (Toolbar) findViewById(R.id.trackListToolbar);
        toolbar.setTitle(R.string.personal_track);
        toolbar.setElevation(10.0F);
        setSupportActionBar(toolbar);

        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (null != actionBar) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }

        carSelectView = (AppCompatTextView) this.findViewById(R.id.trackSelectDate);

        startDateView = findViewById(R.id.date_start);
        endDateView = findViewById(R.id.date_end);

        startDateView.setOnClickListener(new ViewClickListener(6, TrackListActivity.this));
        endDateView.setOnClickListener(new HintClickListener(9, TrackListActivity.this));
        // the date range picker (ActionClickListener's track-date kind): both dates on one calendar
        findViewById(R.id.dateRange).setOnClickListener(new ActionClickListener(3, TrackListActivity.this));

        // The default range starts one month back; Calendar.add keeps the day of month but clamps
        // it, so day 31 becomes day 30 when the previous month has 30 days.
        Calendar cal1 = Calendar.getInstance();
        cal1.add(Calendar.MONTH, -1);
        Calendar calendar = Calendar.getInstance();

        int startYear = cal1.get(Calendar.YEAR);
        int startMonth = cal1.get(Calendar.MONTH);
        int startDay = cal1.get(Calendar.DAY_OF_MONTH);

        int endYear = calendar.get(Calendar.YEAR);
        int endMonth = calendar.get(Calendar.MONTH);
        int endDay = calendar.get(Calendar.DAY_OF_MONTH);

        // Calendar.MONTH is zero-based, hence the +1 (month index 0 prints as 1). %d adds no
        // padding, which SimpleDateFormat still parses, since the "-" separators let it ignore the
        // count of pattern letters.
        String startTimeStr = String.format("%d-%d-%d 00:00:00", startYear, startMonth + 1, startDay);
        String endTimeStr = String.format("%d-%d-%d 23:59:59", endYear, endMonth + 1, endDay);

        String startDate = String.format("%d年-%d月-%d日", startYear, startMonth + 1, startDay);
        String endDate = String.format("%d年-%d月-%d日", endYear, endMonth + 1, endDay);

        startDateView.setText(startDate);
        endDateView.setText(endDate);

        startTime = startTimeStr;
        endTime = endTimeStr;

        // Prefers the car the BLE connection manager reports, but only when the store's list
        // contains it (by equals); otherwise the first car in the store is used. With an empty
        // store the label and carIdentify stay unset.
        if (!CurrentCarStore.instance.cars.isEmpty()) {
            CarInfoResponse carInfoResponse = BleConnectionManager.getInstance().getCarInfo();
            if (null == carInfoResponse || !CurrentCarStore.instance.cars.contains(carInfoResponse)) {
                carInfoResponse = CurrentCarStore.instance.cars.get(0);
            }
            carSelectView.setText(carInfoResponse.getCarName());
            carIdentify = carInfoResponse.getCarIdentify();
        }

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.track_refresh);
        // Pull-to-refresh reloads from page 1; every loadTracks outcome, including a failed range
        // check, turns the spinner off again.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadTracks();
            }
        });

        historyList = (RecyclerView) findViewById(R.id.historyList);
        historyList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        new TrackHistoryBinder(TrackListActivity.this, tracks);
        emptyView = LayoutInflater.from(this).inflate(R.layout.empty_movies, null);
        AppCompatTextView textView = emptyView.findViewById(R.id.message);
        textView.setText("暂无记录");

        adapter = new TrackHistoryAdapter(tracks);
        adapter.setEmptyView(emptyView);

        adapter.getLoadMoreModule().reset();

        BaseLoadMoreModule upFetchModule = adapter.getLoadMoreModule();
        // Runs when the list scrolls to its end. It repeats the range check and advances page
        // before building the request, so after page 1 has loaded the request asks for "2". It
        // keeps the current car and range, and TrackListCallback receives the response.
        upFetchModule.loadMoreListener = new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {

                boolean valid = isTimeRangeValid();


                if (!valid) {
                    showPlainTip("开始时间不能大于结束时间 请重新选择");
                    return;
                }

                TrackSendModel model = new TrackSendModel();
                page += 1;
                model.setEndTime(endTime);
                model.setStartTime(startTime);
                model.setPage(String.valueOf(page));
                model.setCarIdentify(carIdentify);
                ApiClient.getModel(CarApiEndpoint.TRACKCAR, model, TrackCarHistoryResponse.class, new TrackListCallback(TrackListActivity.this));
            }
        };

        upFetchModule.setEnableLoadMore(true);
        // This check runs after load-more is enabled. A null up-fetch module here means the
        // adapter has no up-fetch support.
        if (adapter.mUpFetchModule == null) {
            throw new IllegalStateException("Please first implements UpFetchModule");
        }
        // Only bottom load-more is used; refreshing from the top goes through the
        // SwipeRefreshLayout instead.
        adapter.getUpFetchModule().isUpFetchEnable = false;

        adapter.onItemClickListener = this;
        historyList.setAdapter(adapter);
        // Opens a list dialog of the store's cars; choosing one switches carIdentify, resets page
        // and reloads from the first page.
        carSelectView.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(android.view.View v) {

                AlertDialog.Builder builder = new AlertDialog.Builder(TrackListActivity.this);
                builder.setTitle("请选择您要查询的车辆");
                ArrayList<String> localCarNames = new ArrayList<>();

                // The map is keyed by dialog index, so cars that share a name keep their own
                // identify.
                final HashMap<Integer, String> identifyByIndex = new HashMap<>();

                for (CarInfoResponse car : CurrentCarStore.instance.cars) {
                    if (!TextUtils.isEmpty(car.getCarName())) {
                        // The key is taken before the add, so it equals the name's position in the
                        // dialog. Example: cars named A, "" and B give names [A, B] with keys 0
                        // and 1, and the unnamed car is left out.
                        identifyByIndex.put(localCarNames.size(), car.getCarIdentify());
                        localCarNames.add(car.getCarName());
                    }
                }

                final String[] names = localCarNames.toArray(new String[localCarNames.size()]);
                builder.setItems(names, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        String name = names[which];
                        carIdentify = identifyByIndex.get(which);
                        page = 1;

                        carSelectView.setText(name);
                        carSelectView.setTextColor(Color.parseColor("#353C46"));
                        loadTracks();
                    }
                });

                builder.create().show();

            }
        });
        // First load, using the default car and the one-month range set above.
        loadTracks();
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {

        // The cast matches the TrackHistoryAdapter set on historyList in initData; a null item is
        // only logged and nothing opens.
        TrackCarResponse item = ((TrackHistoryAdapter) adapter).getItem(position);

        if (null == item) {
            Logger2.logError(logTag, "onItemClick: item is NULL ??? ==> " + position);
            return;
        }

        Intent intent = new Intent(this, TrackMapActivity.class);
        // The trip goes as a JSON string under "tracks", the key TrackMapActivity.drawTrack reads
        // and parses back into a TrackCarResponse.
        intent.putExtra("tracks", item.toJsonString());
        startActivity(intent);
    }


    /**
     * Returns true when startTime is at or before endTime, so a range within one day (00:00:00 to
     * 23:59:59) passes and a start day after the end day fails. A string that fails to parse also
     * gives false, which callers treat like an inverted range and show the same tip.
     */
    public boolean isTimeRangeValid() {

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

        try {
            Date parse = format.parse(startTime);
            Date parse1 = format.parse(endTime);
            return parse.compareTo(parse1) <= 0;
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return false;
    }


    /**
     * pickerType 0 sets the start of the range, and any other value sets the end. The dialog opens
     * on today, not on the current selection, and allows only days from one year back up to now. A
     * pick is written to the label and to startTime or endTime, then loadTracks runs. That call
     * rejects the pick with a tip if start now falls after end.
     */
    public void showDatePicker(final int pickerType) {
        final Calendar cal = Calendar.getInstance();

        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker dp, int year, int month, int day) {
                Logger2.logDebug(String.valueOf(year));
                Logger2.logDebug(String.valueOf(month));
                Logger2.logDebug(String.valueOf(day));

                String dateStr = String.format("%d年-%d月-%d日", year, month + 1, day);

                String timeStr = "";
                if (pickerType == 0) {
                    timeStr = String.format("%d-%d-%d 00:00:00", year, month + 1, day);
                    startDateView.setText(dateStr);
                    startTime = timeStr;
                } else {
                    timeStr = String.format("%d-%d-%d 23:59:59", year, month + 1, day);
                    endDateView.setText(dateStr);
                    endTime = timeStr;
                }

                loadTracks();
            }
        }, year, month, day);

        final Calendar maxCalendar = Calendar.getInstance();
        final Calendar minCalendar = Calendar.getInstance();

        // maxCalendar is now and minCalendar one year back, both taken when the dialog is built.
        minCalendar.add(Calendar.YEAR, -1);
        datePickerDialog.getDatePicker().setMinDate(minCalendar.getTimeInMillis());
        datePickerDialog.getDatePicker().setMaxDate(maxCalendar.getTimeInMillis());

        datePickerDialog.show();
    }

    /**
     * Page-1 load used by every filter change and by pull-to-refresh. A failed range check shows a
     * tip and stops the spinner without sending a request. Otherwise load-more state is reset and
     * page returns to 1, so later load-more calls continue from page 2.
     */
    public void loadTracks() {

        boolean valid = isTimeRangeValid();


        if (!valid) {
            showPlainTip("开始时间不能大于结束时间 请重新选择");
            refreshLayout.setRefreshing(false);
            return;
        }

        adapter.getLoadMoreModule().reset();
        page = 1;
        TrackSendModel model = new TrackSendModel();
        model.setStartTime(startTime);
        model.setEndTime(endTime);
        model.setPage("1");
        model.setCarIdentify(carIdentify);
        ApiClient.getModel(CarApiEndpoint.TRACKCAR, model, TrackCarHistoryResponse.class, new HttpCallback() {
            @Override
            public void onFailure(String hint) {
                refreshLayout.setRefreshing(false);
                showInfoTip(hint);
            }

            @Override
            public void onSuccess(BaseCodable result) {
                TrackCarHistoryResponse dataResponse = (TrackCarHistoryResponse) result;
                refreshLayout.setRefreshing(false);
                // A null response or list leaves the current rows in place; only a non-null list
                // replaces them.
                if (null == dataResponse || null == dataResponse.getList()) {
                    return;
                }

                // Clearing before adding makes this page-1 result replace whatever pages were
                // shown before.
                tracks.clear();
                tracks.addAll(dataResponse.getList());

                historyList.getAdapter().notifyDataSetChanged();
            }

            @Override
            public void onError(ANError error) {
                refreshLayout.setRefreshing(false);
                showInfoTip("网络错误");
            }

            @Override
            public void onListSuccess(ArrayList results) {

            }
        });
    }

    /**
     * Epoch milliseconds of the current start bound, read through parseTime.
     */
    public long getStartMillis() {
        return parseTime(startTime);
    }

    public long getEndMillis() {
        return parseTime(endTime);
    }

    /**
     * Parses a bound with the same pattern isTimeRangeValid uses; an unparseable string yields the
     * current time instead of an exception.
     */
    public long parseTime(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time).getTime();
        } catch (ParseException e) {
            return System.currentTimeMillis();
        }
    }

    public RecyclerView getRecyclerView() {
        return historyList;
    }

    /**
     * Takes the range chosen in the range picker as the query range and reloads from page 1.
     */
    public void applyDateRange() {
        // An endMillis of -1 leaves end at the current time, so the range ends today; startMillis
        // is used as it stands. Both days then take the same formats as the single pickers: start
        // at 00:00:00 and end at 23:59:59.
        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(startMillis.get());
        Calendar end = Calendar.getInstance();
        if (endMillis.get() != -1L) {
            end.setTimeInMillis(endMillis.get());
        }
        startTime = String.format("%d-%d-%d 00:00:00", start.get(Calendar.YEAR), start.get(Calendar.MONTH) + 1, start.get(Calendar.DAY_OF_MONTH));
        endTime = String.format("%d-%d-%d 23:59:59", end.get(Calendar.YEAR), end.get(Calendar.MONTH) + 1, end.get(Calendar.DAY_OF_MONTH));
        startDateView.setText(String.format("%d年-%d月-%d日", start.get(Calendar.YEAR), start.get(Calendar.MONTH) + 1, start.get(Calendar.DAY_OF_MONTH)));
        endDateView.setText(String.format("%d年-%d月-%d日", end.get(Calendar.YEAR), end.get(Calendar.MONTH) + 1, end.get(Calendar.DAY_OF_MONTH)));
        loadTracks();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // The toolbar's up arrow closes the screen.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
