/*
 * Owns one AMapNavi instance, registers this object as its listener, and turns route calculation
 * results into map drawing. A RouteCalculator sets travelMode in its constructor and callback in
 * calculate, then starts a calculation through getNavi. The success handler draws each returned
 * route on the activity's CalculateView for that mode and fits the camera, while failures go to
 * the callback's onError. The other listener methods are empty or only log.
 */
package navi;

import android.util.Log;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapException;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapModelCross;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.AMapNaviRouteNotifyData;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.view.RouteOverLay;
import com.valtatec.jlridecar.amap.widget.RouteBar;
import com.valtatec.jlridecar.amap.widget.calculate.CalculateView;
import com.valtatec.jlridecar.base.App;
import com.valtatec.jlridecar.ui.CalculateActivity;

import route.calculate.RouteCalculateView;
import app.vehicle.TravelMode;

import java.util.ArrayList;
import java.util.HashMap;

public final class NaviManager implements AMapNaviListener {

    public static NaviManager instance;
    public static final Object lock = new Object();

    public AMapNavi navi = null;

    /**
     * Set by RouteCalculator.calculate. Both result handlers cast it to
     * CalculateActivity.ErrorCallback, so it must be of that type.
     */
    public CalculateCallback callback;

    /**
     * Written by each RouteCalculator constructor, so the calculator created last decides which
     * mode the success handler draws, even if an earlier one started the calculation.
     */
    public TravelMode travelMode;

    /**
     * Each call builds a new calculator, which in turn sets this manager's travelMode; an ordinal
     * other than 0 to 3 throws RuntimeException.
     */
    public static RouteCalculator createCalculator(RouteBar.TravelMode travelMode) {
        // Route bar order: drive, ride, walk, electric bike
        switch (travelMode.ordinal()) {
            case 0:
                return new DriveRouteCalculator(getInstance());
            case 1:
                return new RideRouteCalculator(getInstance());
            case 2:
                return new WalkRouteCalculator(getInstance());
            case 3:
                return new ElectricBikeRouteCalculator(getInstance());
            default:
                throw new RuntimeException("<<未知算路类型>>");
        }
    }

    /**
     * Creates the navi when it is missing or destroyed and registers this listener on the new one.
     * If getInstance throws AMapException, the trace is printed and the previous value, possibly
     * null, is returned.
     */
    public final AMapNavi getNavi() {
        if (navi == null || AMapNavi.isDestroyed()) {
            try {
                navi = AMapNavi.getInstance(App.instance);
                navi.addAMapNaviListener(this);
            } catch (AMapException e) {
                e.printStackTrace();
            }
        }
        return navi;
    }

    /**
     * Double-checked: the outer test avoids locking once the instance exists, and the inner test
     * under the lock stops two threads that both saw null from creating two managers.
     */
    public static NaviManager getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new NaviManager();
                }
            }
        }
        return instance;
    }

    @Override
    public final void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo aMapNaviTrafficFacilityInfo) {
    }

    @Override
    public final void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] aMapNaviTrafficFacilityInfos) {
    }

    @Override
    public final void hideCross() {
    }

    @Override
    public final void hideLaneInfo() {
    }

    @Override
    public final void hideModeCross() {
    }

    @Override
    public final void notifyParallelRoad(int i) {
    }

    @Override
    public final void onArriveDestination() {
    }

    @Override
    public final void onArrivedWayPoint(int i) {
    }

    /**
     * Only the AMapCalcRouteResult overloads of the failure and success callbacks act; the
     * int-based ones are empty.
     */
    @Override
    public final void onCalculateRouteFailure(int i) {
    }

    @Override
    public final void onCalculateRouteFailure(AMapCalcRouteResult result) {
        if (callback != null) {
            ((CalculateActivity.ErrorCallback) callback).onError(result.getErrorCode(), result.getErrorDescription(), result.getErrorDetail());
        }
    }

    @Override
    public final void onCalculateRouteSuccess(int[] firstRouteId) {
    }

    @Override
    public final void onCalculateRouteSuccess(AMapCalcRouteResult result) {
        if (callback != null) {
            // Error code 0 is a success; any other code is forwarded to onError, as a failure is.
            if (result.getErrorCode() == 0) {
                TravelMode mode = travelMode;
                int[] routeIds = result.getRouteid();
                // The id of the navi's current path decides which returned route is drawn as
                // selected.
                long pathId = getNavi().getNaviPath().getPathid();
                HashMap<Integer, AMapNaviPath> naviPaths = getNavi().getNaviPaths();
                CalculateActivity.ErrorCallback activityCallback = (CalculateActivity.ErrorCallback) callback;
                activityCallback.this$0.onRouteCalculated();
                CalculateView calculateView = activityCallback.this$0.routeLineView;
                int ordinal = mode.ordinal();
                // TravelMode ordinals 3 to 6 throw NullPointerException after the activity has
                // been notified but before the view is touched.
                if (ordinal == 3 || ordinal == 4 || ordinal == 5 || ordinal == 6) {
                    throw new NullPointerException("No Implement Model");
                }
                TravelMode currentMode = calculateView.currentMode.getValue();
                // On a mode change, the previous mode's routes are cleared and currentMode is
                // switched; the same mode keeps its view as is.
                if (currentMode != mode) {
                    if (currentMode != null && calculateView.calculateModels.containsKey(currentMode)) {
                        ((RouteCalculateView) calculateView.calculateModels.get(currentMode)).clearRoutes();
                    }
                    calculateView.currentMode.setValue(mode);
                }
                // Each drawn mode needs a model registered in calculateModels, or RuntimeException
                // is thrown.
                if (!calculateView.calculateModels.containsKey(mode)) {
                    throw new RuntimeException("Not Found Calculate Model");
                }
                RouteCalculateView model = (RouteCalculateView) calculateView.calculateModels.get(mode);
                AMap map = calculateView.map;
                // The model becomes the map's polyline click listener, and the camera tilt returns
                // to 0 before redrawing.
                map.setOnPolylineClickListener(model);
                map.moveCamera(CameraUpdateFactory.changeTilt(0.0F));
                // Earlier overlays are cleared first so routes from a previous calculation do not
                // stay on the map.
                model.clearRoutes();
                ArrayList<LatLngBounds> boundsList = new ArrayList<>();
                // Route ids with no path are skipped. The selected route is drawn opaque at
                // z-index 0 and the rest at 0.4 transparency at -1, so the selected one stays on
                // top. If no path matches pathId, selectedRouteId keeps its earlier value.
                for (int routeId : routeIds) {
                    AMapNaviPath path = naviPaths.get(routeId);
                    if (path != null) {
                        boolean selected = pathId == path.getPathid();
                        if (selected) {
                            model.selectedRouteId = routeId;
                        }
                        RouteOverLay overlay = model.createRouteOverlay(map, path, selected);
                        overlay.setTransparency(selected ? 1.0F : 0.4F);
                        overlay.setZindex(selected ? 0 : -1);
                        overlay.addToMap();
                        model.routeOverlays.put(routeId, overlay);
                        boundsList.add(path.getBoundsForPath());
                    }
                }
                // The model's routes are passed to updateRoutes only while the model is attached.
                if (model.attached) {
                    model.updateRoutes(model.selectedRouteId, model.routeOverlays);
                }
                // Fit the camera to all calculated routes
                if (boundsList.size() != 0) {
                    // Including the northeast and southwest corners of every route's bounds builds
                    // one box that covers all routes; for example, two routes add four points.
                    LatLngBounds.Builder builder = LatLngBounds.builder();
                    for (LatLngBounds bounds : boundsList) {
                        builder.include(bounds.northeast);
                        builder.include(bounds.southwest);
                    }
                    try {
                        // The box is shown with pixel padding on each side over a 500 ms
                        // animation. Any throwable is printed, so a failed camera move does not
                        // undo the drawing already done.
                        map.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(builder.build(), 120, 120, 600, 200),
                                500L, null);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            } else {
                ((CalculateActivity.ErrorCallback) callback).onError(result.getErrorCode(), result.getErrorDescription(), result.getErrorDetail());
            }
        }
    }

    @Override
    public final void onEndEmulatorNavi() {
    }

    @Override
    public final void onGetNavigationText(int i, String s) {
    }

    @Override
    public final void onGetNavigationText(String s) {
    }

    @Override
    public final void onGpsOpenStatus(boolean b) {
    }

    @Override
    public final void onGpsSignalWeak(boolean b) {
    }

    /**
     * Initialization results are only logged.
     */
    @Override
    public final void onInitNaviFailure() {
        Log.d("devuser_calculate", "onInitNaviFailure: ");
    }

    @Override
    public final void onInitNaviSuccess() {
        Log.d("devuser_calculate", "onInitNaviSuccess: ");
    }

    @Override
    public final void onLocationChange(AMapNaviLocation aMapNaviLocation) {
    }

    @Override
    public final void onNaviInfoUpdate(NaviInfo naviInfo) {
    }

    @Override
    public final void onNaviRouteNotify(AMapNaviRouteNotifyData aMapNaviRouteNotifyData) {
    }

    @Override
    public final void onPlayRing(int i) {
    }

    @Override
    public final void onReCalculateRouteForTrafficJam() {
    }

    @Override
    public final void onReCalculateRouteForYaw() {
    }

    @Override
    public final void onServiceAreaUpdate(AMapServiceAreaInfo[] aMapServerAreaInfos) {
    }

    @Override
    public final void onStartNavi(int i) {
    }

    @Override
    public final void onTrafficStatusUpdate() {
    }

    @Override
    public final void showCross(AMapNaviCross aMapNaviCross) {
    }

    @Override
    public final void showLaneInfo(AMapLaneInfo aMapLaneInfo) {
    }

    @Override
    public final void showLaneInfo(AMapLaneInfo[] aMapLaneInfos, byte[] bytes, byte[] bytes1) {
    }

    @Override
    public final void showModeCross(AMapModelCross aMapModelCross) {
    }

    @Override
    public final void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo aimLessModeCongestionInfo) {
    }

    @Override
    public final void updateAimlessModeStatistics(AimLessModeStat aimLessModeStat) {
    }

    @Override
    public final void updateCameraInfo(AMapNaviCameraInfo[] aMapNaviCameraInfos) {
    }

    @Override
    public final void updateIntervalCameraInfo(AMapNaviCameraInfo aMapNaviCameraInfo, AMapNaviCameraInfo aMapNaviCameraInfo1, int i) {
    }
}
