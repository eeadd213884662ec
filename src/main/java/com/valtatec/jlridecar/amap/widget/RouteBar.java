/*
 * Hosts the route-planning bar: a route editor for start, way and end points, a POI search result
 * list, and travel-mode tabs. Button clicks and picked search results become page changes and
 * events on the route editor. Editor callbacks drive POI searches, whose results fill the list
 * through onResult. Page changes toggle the bar's views and the activity's route view. The chosen
 * travel mode is kept in travelMode and mirrored into modeLiveData, whose observer, registered
 * only while attached, tells the editor whether driving options apply. calculateRoute reads the
 * editor's points and hands them to a calculator for that mode.
 */
package com.valtatec.jlridecar.amap.widget;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.StreetNumber;
import com.amap.api.services.poisearch.PoiResult;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.valtatec.jlridecar.R;
import com.valtatec.jlridecar.amap.widget.calculate.CalculateView;
import com.valtatec.jlridecar.amap.widget.route.RouteEditor;
import com.valtatec.jlridecar.ui.CalculateActivity;

import app.ride.adapter.PoiResultAdapter;

import app.route.PageMode;
import app.route.RouteBarCallbacks;
import app.route.RoutePointType;

import java.util.ArrayList;
import java.util.List;

import app.ride.adapter.DelegateModuleAdapter;

import model.LocationInfo;
import model.RouteNode;



import navi.NaviManager;
import navi.RouteCalculator;
import route.calculate.RouteCalculateView;

import app.map2.SearchQueryFactory;

import app.mapsearch.MyLocationGeocoder;
import app.mapsearch.PoiSearcher;

import tab.TabItem;

import app.bellano.Logger2;
import app.bellano.ViewUtils;

public class RouteBar extends FrameLayout implements PoiSearcher.PoiCallback, RouteBarCallbacks {


    public static final int DEFAULT_TAB_INDEX = 0;
    public final View rootView;
    /**
     * Replaced by every new search in onSearch; the load-more callback reads it when it runs, not
     * when it is created.
     */
    public PoiSearcher searchEngine;

    public View.OnClickListener backClickListener;

    /**
     * Stays null until the first onResult, which builds it; later results go through its handler
     * instead.
     */
    public PoiResultAdapter searchController;
    /**
     * Written by RouteTabListener before calculateRoute reads it; its code, 1, is also the tab
     * selected at construction.
     */
    public TravelMode travelMode = TravelMode.RIDE;//default travelMode is ride

    /**
     * Set once in the constructor before any observer exists, so observeForever in
     * onAttachedToWindow hands the observer that first value at once.
     */
    public final MutableLiveData<TravelMode> modeLiveData = new MutableLiveData<>();

    private final Observer<TravelMode> travelModeObserver = this::onTravelModeChanged;

    public RouteBarListener routeListener;

    public RouteBar(Context c, AttributeSet p) {
        super(c, p);
        rootView = inflate(c, R.layout.view_route_bar, this);

        findChildView(R.id.back).setOnClickListener(this::onViewClick);

        findChildView(R.id.upperLowerSwitch).setOnClickListener(this::onViewClick);

        //add way point
        findChildView(R.id.add_way).setOnClickListener(this::onViewClick);

        //my location
        findChildView(R.id.myLocation).setOnClickListener(this::onViewClick);

        findChildView(R.id.submit).setOnClickListener(this::onViewClick);

        getRouteEditor().setOnEditorListener(this);

        getSearchListView().setOnTouchListener((v, evt) -> {
            //hide current focus keyboard
            ViewUtils.hideKeyboard(getRouteEditor());
            return false;
        });

        //init tab layout
        CommonTabLayout tabLayout = getTabLayout();
        // Three passes yield three tabs in the order drive, ride, walk, so each tab index equals
        // that mode's code, the mapping RouteTabListener relies on.
        ArrayList<CustomTabEntity> ops = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            TravelMode mode = TravelMode.DRIVE;
            switch (i) {
                case 0:
                    mode = TravelMode.DRIVE;
                    break;
                case 1:
                    mode = TravelMode.RIDE;
                    break;
                case 2:
                    mode = TravelMode.WALK;
                    break;
                case 3:
                    mode = TravelMode.ELE_BIKE;
                    break;
            }
            TabItem item = null;
            if (mode == TravelMode.DRIVE) {
                item = new TabItem(getContext().getString(R.string.route_tab_drive), R.drawable.ic_tab_drive);
            } else if (mode == TravelMode.WALK) {
                item = new TabItem(getContext().getString(R.string.route_tab_walk),R.drawable.ic_tab_walk);
            } else if (mode == TravelMode.RIDE) {
                item = new TabItem(getContext().getString(R.string.route_tab_ride), R.drawable.ic_tab_ride);
            } else if (mode == TravelMode.ELE_BIKE) {
                item = new TabItem(getContext().getString(R.string.route_tab_elebike),R.drawable.ic_tab_elebike);
            }
            if (item != null) {
                ops.add(item);
            }
        }
        tabLayout.setTabData(ops);
        // Must follow setTabData, since the tab to select has to exist; RIDE's code 1 selects the
        // ride tab.
        getTabLayout().setCurrentTab(travelMode.code);

        final RouteTabListener tabListener = new RouteTabListener(this);

        getTabLayout().setOnTabSelectListener(tabListener);

        //mark TravelMode
        modeLiveData.setValue(travelMode);
    }

    @SuppressWarnings("unchecked")
    public final <T extends View> T findChildView(int resId) {
        return rootView.findViewById(resId);
    }

    @Override
    public final void onDetachedFromWindow() {
        // Pairs with the registration in onAttachedToWindow so the forever observer does not keep
        // this view alive after it leaves the window.
        modeLiveData.removeObserver(travelModeObserver);
        super.onDetachedFromWindow();
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        modeLiveData.observeForever(travelModeObserver);
    }

    // Only the drive mode lets the route editor offer driving options
    private void onTravelModeChanged(TravelMode mode) {
        boolean isDrive = mode == TravelMode.DRIVE;
        getRouteEditor().driveMode.setValue(isDrive);
    }

    @Override
    public final void onChanged(PageMode v) {
        // DONE shows the mode tabs and hides the swap button, menu and result list; EDIT does the
        // reverse, but leaves the result list's visibility as it was.
        PageMode page = (PageMode) v;
        if (page == PageMode.DONE) {
            findChildView(R.id.upperLowerSwitch).setVisibility(GONE);
            findChildView(R.id.route_menu).setVisibility(GONE);
            findChildView(R.id.tabs).setVisibility(VISIBLE);
            findChildView(R.id.search_result).setVisibility(GONE);
        } else if (page == PageMode.EDIT) {
            findChildView(R.id.upperLowerSwitch).setVisibility(VISIBLE);
            findChildView(R.id.route_menu).setVisibility(VISIBLE);
            findChildView(R.id.tabs).setVisibility(GONE);
        }

        if (routeListener != null) {
            // Requires the route listener to be a CalculateActivity; the cast fails for any other
            // listener.
            CalculateActivity activity = (CalculateActivity) routeListener;
            if (page == PageMode.DONE) {
                // The route view for the activity's current mode is shown on DONE and hidden on
                // EDIT, but only if a model exists for that mode.
                CalculateView calculateView = activity.routeLineView;
                app.vehicle.TravelMode type = calculateView.currentMode.getValue();
                if (type != null && calculateView.calculateModels.containsKey(type)) {
                    ((RouteCalculateView) calculateView.calculateModels.get(type)).view.setVisibility(VISIBLE);
                }
            } else if (page == PageMode.EDIT) {
                CalculateView calculateView = activity.routeLineView;
                app.vehicle.TravelMode type = calculateView.currentMode.getValue();
                if (type != null && calculateView.calculateModels.containsKey(type)) {
                    ((RouteCalculateView) calculateView.calculateModels.get(type)).view.setVisibility(INVISIBLE);
                }
            }
        }
    }

    public void setOnBackClickListener(View.OnClickListener listener) {
        this.backClickListener = listener;
    }

    public void setOnRouteListener(RouteBarListener listener) {
        this.routeListener = listener;
    }


    /** A picked search result (the result list's item click listener calls this). */
    public static void addPoiWaypoint(RouteBar bar, int index) {
        bar.onSearchItemClick(index);
    }

    /** A click on one of the bar's views (the click listener kinds call this). */
    public static void handleClick(RouteBar bar, View v) {
        bar.onViewClick(v);
    }

    private void onSearchItemClick(int index) {
        // The index is the adapter position; the picked POI's coordinates and title become a route
        // node for the editor.
        PoiItem poi = searchController.adapter.getItem(index);
        LatLonPoint location = poi.getLatLonPoint();
        String title = poi.getTitle();
        double lat = location.getLatitude();
        double lon = location.getLongitude();
        LocationInfo info = new LocationInfo(lat, lon, title);
        RouteEditor editor = getRouteEditor();
        RouteNode node = RouteNode.from(info);
        // event: a search result was picked as route point
        editor.setPage(PageMode.EDIT).triggerEvent(630, node);
    }

    private void onViewClick(View v) {
        final int id = v.getId();
        final PageMode EDIT = PageMode.EDIT;
        switch (id) {
            case R.id.back:
                RouteEditor editor = getRouteEditor();

                // leaving the edit page consumes the back click
                boolean isIntercepted;
                // Back first leaves the edit page; only a second back, once on DONE, reaches the
                // outer listener.
                if (editor.page.getValue() != PageMode.DONE) {
                    editor.setPage(PageMode.DONE);
                    isIntercepted = true;
                } else {
                    isIntercepted = false;
                }
                if (!isIntercepted && backClickListener != null) {
                    backClickListener.onClick(v);
                }
                break;

            case R.id.add_way:
                // event: add way point
                getRouteEditor().setPage(EDIT).triggerEvent(200, Boolean.TRUE);
                break;

            case R.id.myLocation:
                // event: use my location
                getRouteEditor().setPage(EDIT).triggerEvent(400, null);
                break;

            case R.id.submit:
                // event: submit route
                getRouteEditor().setPage(EDIT).triggerEvent(550, null);
                break;

            case R.id.upperLowerSwitch:
                getRouteEditor().switchWhenMultiPoints();
                break;
        }
    }


    private RouteEditor getRouteEditor() {
        return findChildView(R.id.routes);
    }

    private RecyclerView getSearchListView() {
        return findChildView(R.id.search_result);
    }

    private CommonTabLayout getTabLayout() {
        return findChildView(R.id.tabs);
    }

    public void setSearchEngine(PoiSearcher searchEngine) {
        this.searchEngine = searchEngine;

        // Empties the old result list so items from an earlier search never mix with the new one.
        if (this.searchController != null && this.searchController.adapter != null) {
            this.searchController.adapter.setList(new ArrayList<>());
        }

        getSearchListView().setVisibility(VISIBLE);
    }

    @Override
    public final void onResult(PoiResult result) {
        if (searchController == null) {
            getSearchListView().setVisibility(VISIBLE);
            getSearchListView().setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
            // First result: sets up the list's vertical layout, adapter, paging and item clicks
            // once, reused by later searches.
            PoiResultAdapter controller = new PoiResultAdapter(result);
            searchController = controller;
            // Reads searchEngine at call time, so paging always follows the searcher most recently
            // set; past the last page the list ends.
            controller.loadMoreListener = () -> {
                // Loads while a next page exists; with pageCount 3, currentPage 1 asks for page 2,
                // but currentPage 2 gives 3, not less than 3, so loading ends.
                if (searchEngine.currentPage.get() + 1 < controller.pageCount) {
                    searchEngine.loadNextPage();
                } else {
                    controller.adapter.getLoadMoreModule().loadMoreEnd(false);
                }
            };
            DelegateModuleAdapter<PoiItem, ?> adapter = controller.adapter;
            if (adapter != null) {
                adapter.onItemClickListener = (listAdapter, view, position) -> onSearchItemClick(position);
            }
            getSearchListView().setAdapter(searchController.adapter);
        } else {
            // Later results drop any pending 502 messages and jump to the front of the
            // controller's handler queue.
            if (searchController.getHandler().hasMessages(502)) {
                searchController.getHandler().removeMessages(502);
            }

            Message msg = searchController.getHandler().obtainMessage(202, result);
            searchController.getHandler().sendMessageAtFrontOfQueue(msg);
        }
    }

    public final void onSearch(int action, String query) {
        Log.d("RouteBar", "onSearch: " + query);
        // Action 1 with an empty query only hides the result list; no search runs.
        if (TextUtils.isEmpty(query) && action == 1) {
            findViewById(R.id.search_result).setVisibility(GONE);
            return;
        }
        if (this.routeListener != null) {
            CalculateActivity activity = (CalculateActivity) routeListener;
            Logger2.log("onSearch: [" + query + " , " + action + "]");
            // action 0 searches around the current street address
            if (action == 0) {
                RegeocodeAddress address = activity.currentAddress.get();
                if (address == null) {
                    // No known address leaves the query empty, which skips the search below.
                    query = "";
                } else {
                    StreetNumber streetNumber = address.getStreetNumber();
                    // The query becomes street plus number, so a street "A" with number "5"
                    // searches "A5".
                    query = streetNumber.getStreet() + streetNumber.getNumber();
                }
            }
            if (!TextUtils.isEmpty(query)) {
                // The query is limited to the city code from the location geocoder singleton.
                PoiSearcher.QueryHolder searchQuery = SearchQueryFactory.buildPoiQuery(query, "", MyLocationGeocoder.SingletonHolder.instance.getCityCode());
                PoiSearcher searcher;
                try {
                    searcher = new PoiSearcher(activity, searchQuery.query);
                } catch (AMapException e) {
                    // Search setup failure is rethrown unchecked, ending this call.
                    throw new RuntimeException("Init POISearch Exception");
                }
                RouteBar routeBar = activity.routeBar;
                if (routeBar != null) {
                    // Results come back to the activity's route bar, which receives onResult and
                    // item clicks.
                    searcher.callback = routeBar;
                    searcher.poiSearch.setOnPoiSearchListener(searcher.poiSearchListener);
                }
                searcher.showLoadingAndSearch(null);
                // Runs after the search starts: clears old results and shows the list for the new
                // ones.
                activity.routeBar.setSearchEngine(searcher);
            }
        }
    }

    @Override
    public final void showMessage(String errorMsg, boolean autoDismiss) {
        // An error only retries loading when it has text, a result list exists and that list is on
        // screen.
        if (!TextUtils.isEmpty(errorMsg) && searchController != null) {
            if (getSearchListView().getVisibility() == VISIBLE) {
                searchController.retryLoad();
            }
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void calculateRoute() {
        if (this.routeListener != null) {

            // The editor returns the way points as a list and start and end as single nodes, hence
            // the casts.
            RouteNode start = (RouteNode) getRouteEditor().getPoint(RoutePointType.START);
            List<RouteNode> ways = (List<RouteNode>) getRouteEditor().getPoint(RoutePointType.WAY);
            RouteNode end = (RouteNode) getRouteEditor().getPoint(RoutePointType.END);
            TravelMode mode = travelMode;

            CalculateActivity activity = (CalculateActivity) routeListener;
            // The loading message is posted to the UI thread, as this may be reached off it.
            activity.runOnUiThread(() -> activity.showLoading("\u8def\u5f84\u89c4\u5212\u4e2d..."));

            RouteCalculator planner;
            // Driving passes true to updateStrategy, ride and walk pass false; any other mode
            // returns before a calculation starts.
            if (mode == TravelMode.DRIVE) {
                planner = NaviManager.createCalculator(TravelMode.DRIVE);
                planner.setStartAddress(start, activity.currentAddress.get());
                planner.setEndAddress(end, activity.currentAddress.get());
                planner.buildPois(ways);
                planner.updateStrategy(true);
            } else if (mode == TravelMode.RIDE || mode == TravelMode.WALK) {
                planner = NaviManager.createCalculator(mode);
                planner.setStartAddress(start, activity.currentAddress.get());
                planner.setEndAddress(end, activity.currentAddress.get());
                planner.buildPois(ways);
                planner.updateStrategy(false);
            } else {
                return;
            }
            // The calculation reports back through the activity's route callback.
            planner.calculate(activity.routeCallback);
        }
    }

    public interface RouteBarListener {
    }

    /**
     * 出行方式
     */
    public enum TravelMode {
        /**
         * 驾车定义
         */
        DRIVE(0),
        /**
         * 骑行定义
         */
        RIDE(1),
        /**
         * 步行定义
         */
        WALK(2),
        /**
         * 电动车
         */
        ELE_BIKE(3);

        /**
         * Matches the tab index used for the mode tabs.
         */
        public final int code;

        TravelMode(int code) {
            this.code = code;
        }
    }

    public final void setRoutePoints(LocationInfo start, List<LocationInfo> ways, LocationInfo end) {
        RouteEditor editor = findChildView(R.id.routes);
        MutableLiveData<RouteNode> startPoint = editor.startPoint;
        // A null start becomes an empty node rather than a missing value.
        startPoint.setValue(start == null ? new RouteNode(0, null) : RouteNode.from(start));
        ArrayList<RouteNode> waypoints = new ArrayList<>();

        // Null entries are dropped, so ways [A, null, B] become [A, B].
        if (ways != null && ways.size() > 0) {
            for (int i = 0; i < ways.size(); i++) {
                LocationInfo p = ways.get(i);
                if (p != null) {
                    waypoints.add(RouteNode.from(p));
                }
            }
        }
        if (end != null) {
            MutableLiveData<RouteNode> endPoint = editor.endPoint;
            endPoint.setValue(RouteNode.from(end));
        } else {
            if (waypoints.size() == 0) {
                end = null;
                editor.endPoint.setValue(RouteNode.from(end));
            } else {
                // without an explicit end the last way point becomes the end
                int size = waypoints.size() - 1;
                MutableLiveData<RouteNode> endPoint = editor.endPoint;
                endPoint.setValue(waypoints.get(size));
                waypoints.remove(size);
            }
        }
        editor.wayPoints.setValue(waypoints);

        // Switching to DONE after the points are set shows the mode tabs via onChanged.
        editor.setPage(PageMode.DONE);
    }
}
