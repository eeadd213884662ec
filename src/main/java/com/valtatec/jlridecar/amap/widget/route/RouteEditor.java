package com.valtatec.jlridecar.amap.widget.route;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.bellano.ViewUtils;
import app.route.BasePage;
import app.route.PageHost;
import app.route.PageMode;
import app.route.RouteBarCallbacks;
import app.route.RouteDonePage;
import app.route.RouteEditPage;
import app.route.RoutePointType;
import app.route.ThrottledDispatcher;
import model.RouteNode;

/**
 * The route points of the route bar and their two pages: DONE shows the route as labels (start,
 * waypoints, end), EDIT lists the points as inputs to type, search, add, drag and delete. The
 * points live here (startPoint, wayPoints, endPoint); each change is copied into both pages, the
 * shown page is refreshed, and the bar's listener plans the route again once the points settle
 * (ThrottledDispatcher). Waypoints are offered in drive mode only.
 */
public class RouteEditor extends FrameLayout implements PageHost {
    public final MutableLiveData<PageMode> page = new MutableLiveData<>();
    public final MutableLiveData<Boolean> driveMode = new MutableLiveData<>(false);
    public final MutableLiveData<RouteNode> startPoint = new MutableLiveData<>();
    public final MutableLiveData<List<RouteNode>> wayPoints = new MutableLiveData<>();
    public final MutableLiveData<RouteNode> endPoint = new MutableLiveData<>();

    public final RouteEditPage editPage;
    public final RouteDonePage donePage;

    /** The route bar; set by setOnEditorListener. */
    public RouteBarCallbacks barCallbacks;
    public ThrottledDispatcher dispatcher;

    private final Observer<Object> pointsObserver = this::onPointsChanged;

    public RouteEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        editPage = new RouteEditPage(context, this);
        donePage = new RouteDonePage(context, this);
        startPoint.observeForever(pointsObserver);
        wayPoints.observeForever(pointsObserver);
        endPoint.observeForever(pointsObserver);
        driveMode.observeForever(pointsObserver);
    }

    /**
     * The bar follows the shown page (its onChanged) and plans the route again 500 ms after the
     * last change of a point.
     */
    public final void setOnEditorListener(RouteBarCallbacks callbacks) {
        barCallbacks = callbacks;
        page.observeForever(callbacks);
        ThrottledDispatcher d = new ThrottledDispatcher(getContext(), callbacks);
        d.startPoint = startPoint;
        d.waypoints = wayPoints;
        d.endPoint = endPoint;
        startPoint.observeForever(d.pointObserver);
        wayPoints.observeForever(d.wayObserver);
        endPoint.observeForever(d.routeObserver);
        dispatcher = d;
    }

    /** Shows the page of mode (filled with the current points) if it isn't shown yet, and returns it. */
    public final BasePage getPage(PageMode mode) {
        BasePage target = mode == PageMode.EDIT ? editPage : donePage;
        if (page.getValue() != mode) {
            if (page.getValue() == PageMode.EDIT) {
                ViewUtils.hideKeyboard(this);
            }
            removeCallbacks(editPage.refreshTask);
            removeCallbacks(donePage.refreshTask);
            removeAllViews();
            syncPage(target);
            target.refresh();
            addView(target.rootView, target.layoutParams);
            page.setValue(mode);
        }
        return target;
    }

    public final RouteEditor setPage(PageMode mode) {
        getPage(mode);
        return this;
    }

    /** Sends a message to the shown page. */
    public final void triggerEvent(int what, Object data) {
        BasePage shown = shownPage();
        if (shown != null) {
            shown.sendMessage(what, data);
        }
    }

    /**
     * While editing, the list is reversed (message 300). On the route summary the start and the
     * end change places and the waypoints are reversed, once both ends are set.
     */
    public final void switchWhenMultiPoints() {
        if (page.getValue() == PageMode.EDIT) {
            triggerEvent(300, null);
            return;
        }
        RouteNode start = startPoint.getValue();
        RouteNode end = endPoint.getValue();
        if (start == null || end == null) {
            return;
        }
        List<RouteNode> ways = wayPoints.getValue();
        if (ways != null && ways.size() > 1) {
            ArrayList<RouteNode> reversed = new ArrayList<>(ways);
            Collections.reverse(reversed);
            wayPoints.setValue(reversed);
        }
        startPoint.setValue(end);
        endPoint.setValue(start);
    }

    /** START and END give a RouteNode, WAY the list of waypoints (may be null). */
    public final Object getPoint(RoutePointType type) {
        switch (type) {
            case START:
                return startPoint.getValue();
            case WAY:
                return wayPoints.getValue();
            default:
                return endPoint.getValue();
        }
    }

    /** The points the edit page submitted: the route is shown finished. */
    public final void setRoutePoints(RouteNode start, List<RouteNode> ways, RouteNode end) {
        startPoint.setValue(start);
        wayPoints.setValue(ways == null ? new ArrayList<>() : new ArrayList<>(ways));
        endPoint.setValue(end);
        setPage(PageMode.DONE);
    }

    /** Copies the points into both pages; several points set in a row give one refresh. */
    private void onPointsChanged(Object value) {
        syncPage(editPage);
        syncPage(donePage);
        BasePage shown = shownPage();
        if (shown != null) {
            removeCallbacks(shown.refreshTask);
            post(shown.refreshTask);
        }
    }

    private BasePage shownPage() {
        PageMode mode = page.getValue();
        if (mode == null) {
            return null;
        }
        return mode == PageMode.EDIT ? editPage : donePage;
    }

    private void syncPage(BasePage p) {
        p.startPoint = startPoint.getValue();
        p.waypoints = wayPoints.getValue();
        p.endPoint = endPoint.getValue();
        p.waysEnabled = Boolean.TRUE.equals(driveMode.getValue());
    }
}
