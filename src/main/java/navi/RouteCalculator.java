/*
 * Base for the travel-mode calculators. A caller sets the start and end points and the waypoints,
 * may switch the strategy, then calls calculate, which hands the points to the subclass's
 * doCalculate on the shared NaviManager. Results come back through NaviManager's listener to the
 * callback stored here.
 */
package navi;

import com.amap.api.navi.model.NaviPoi;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.valtatec.jlridecar.ui.CalculateActivity;

import app.vehicle.TravelMode;
import poi.PoiConverter;
import model.RouteNode;
import errors.ErrorCodes;

import java.util.ArrayList;
import java.util.List;

public abstract class RouteCalculator {
    public final NaviManager manager;

    public NaviPoi startPoi;
    public NaviPoi endPoi;
    public final ArrayList poiList;

    public int strategy;

    /**
     * Calls the subclass's travelMode and defaultStrategy during construction, so these must not
     * rely on subclass fields. Setting manager.travelMode here means the newest calculator decides
     * the mode that NaviManager draws.
     */
    public RouteCalculator(NaviManager manager) {
        this.poiList = new ArrayList();
        this.manager = manager;
        this.manager.travelMode = travelMode();
        strategy = defaultStrategy(manager);
    }

    /**
     * Rebuilds the waypoint list from scratch. Null nodes, nodes without a location and nodes
     * whose converted poi is null are skipped, so [A, null, C] yields two waypoints.
     */
    public final void buildPois(List nodes) {
        NaviPoi poi;
        poiList.clear();
        if (nodes == null || nodes.size() == 0) return;
        for (int i = 0; i < nodes.size(); i++) {
            RouteNode node = (RouteNode)nodes.get(i);
            poi = null;
            if (node != null && node.location != null)
                poi = PoiConverter.createPoi(node.location.name, new LatLonPoint(node.location.latitude, node.location.longitude), node.location.poiId);
            if (poi != null) poiList.add(poi);
        }
    }

    public final void calculate(CalculateActivity.ErrorCallback callback) {
        // Stored before the check so that NaviManager's success and failure handlers can reach it;
        // the boolean result of doCalculate is not used.
        manager.callback = callback;

        if (startPoi == null || endPoi == null) {
            // Error code 6 is reported when the start or end point is missing
            callback.onError(6, ErrorCodes.getMessage(6), ErrorCodes.getMessage(6));
        } else {
            doCalculate(manager, startPoi, endPoi, poiList, strategy);
        }
    }

    public abstract boolean doCalculate(NaviManager manager, NaviPoi start, NaviPoi end, ArrayList pois, int strategy);

    public abstract int defaultStrategy(NaviManager manager);

    public abstract int strategyFor(NaviManager manager, boolean multipleRoutes);

    public abstract TravelMode travelMode();

    public final void setEndAddress(RouteNode node, RegeocodeAddress endAddress) {
        endPoi = PoiConverter.createPoiFromAddress(node, endAddress);
    }

    public final void setStartAddress(RouteNode node, RegeocodeAddress startAddress) {
        startPoi = PoiConverter.createPoiFromAddress(node, startAddress);
    }

    /**
     * Only changes the strategy used by the next calculate.
     */
    public final void updateStrategy(boolean multipleRoutes) {
        strategy = strategyFor(manager, multipleRoutes);
    }
}
