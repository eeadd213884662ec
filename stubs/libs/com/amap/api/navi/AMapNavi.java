// A replacement for AMap's AMapNavi (AMap's navigation engine needs native code and AMap's servers):
// a plain engine that builds routes from the points it is given (grid-like legs: along the
// longitude then the latitude, the other way round, and straight), and navigates along the chosen
// route: emulated at the set speed, or by the device's GPS fixes. It sends the engine's events
// (route results, guidance per step, spoken texts, arrival) to its listeners on the main thread.
package com.amap.api.navi;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapException;
import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.enums.IconType;
import com.amap.api.navi.enums.NaviType;
import com.amap.api.navi.enums.TravelStrategy;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.AMapNaviStep;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.navi.model.NaviPoi;
import com.amap.api.services.core.PlaceList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AMapNavi {
    public static final int CALC_TYPE_DRIVE = 0;
    public static final int CALC_TYPE_RIDE = 1;
    public static final int CALC_TYPE_WALK = 2;
    public static final int CALC_TYPE_ELE_BIKE = 3;

    static final int MAX_WAY_POINTS = 16;
    static final int FIRST_ROUTE_ID = 12;
    /** Metres from the end at which GPS navigation counts as arrived. */
    static final double ARRIVE_RANGE = 30;
    static final long TICK_MS = 1000L;

    private static AMapNavi instance;
    private static long nextPathId = 1;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AMapNaviListener> listeners = new CopyOnWriteArrayList<>();
    private final HashMap<Integer, AMapNaviPath> paths = new HashMap<>();
    private int mainRouteId = -1;
    private int calcType = CALC_TYPE_DRIVE;
    private String endName = "";
    private int emulatorSpeed = 60;
    private boolean innerVoice = true;
    private boolean speaking;
    private boolean gpsStarted;
    private LocationManager locationManager;
    private final LocationListener gpsListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            onGpsFix(location);
        }

        @Override
        public void onProviderEnabled(String provider) {
            for (AMapNaviListener l : listeners) l.onGpsOpenStatus(true);
        }

        @Override
        public void onProviderDisabled(String provider) {
            for (AMapNaviListener l : listeners) l.onGpsOpenStatus(false);
        }
    };
    private Session session;

    private AMapNavi(Context context) {
        this.context = context;
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (AMapNaviListener l : listeners) l.onInitNaviSuccess();
            }
        });
    }

    public static synchronized AMapNavi getInstance(Context context) throws AMapException {
        if (context == null) throw new AMapException("context is null");
        if (instance == null) instance = new AMapNavi(context.getApplicationContext());
        return instance;
    }

    public static synchronized boolean isDestroyed() {
        return instance == null;
    }

    public static synchronized void destroy() {
        if (instance != null) {
            instance.stopNavi();
            instance.stopGPS();
            instance.listeners.clear();
            instance = null;
        }
    }

    public void addAMapNaviListener(AMapNaviListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void removeAMapNaviListener(AMapNaviListener listener) {
        listeners.remove(listener);
    }

    // ---- strategies ----

    /**
     * AMap's driving strategy codes: 10-20 ask for several routes, 0-9 for one. Several routes:
     * 10 default, 12 avoid congestion, 13 no highway, 14 avoid cost, 15 congestion + no highway,
     * 16 cost + no highway, 17 congestion + cost, 18 congestion + cost + no highway, 19 prefer
     * highway, 20 congestion + prefer highway. One route: 0 speed, 4 avoid congestion, 6 no
     * highway, 7 no highway + cost, 8 congestion + cost, 9 congestion + cost + no highway, 1 avoid
     * cost, 3 no express way, 2 prefer highway.
     */
    public int strategyConvert(boolean avoidCongestion, boolean avoidHighway, boolean avoidCost, boolean prioritiseHighway, boolean multipleRoute) {
        if (prioritiseHighway) avoidHighway = false;
        if (multipleRoute) {
            return app.anr.AMapUtil.multiRouteStrategy(avoidCongestion, avoidHighway, avoidCost, prioritiseHighway);
        }
        if (avoidCongestion && avoidCost && avoidHighway) return 9;
        if (avoidCongestion && avoidCost) return 8;
        if (avoidCost && avoidHighway) return 7;
        if (avoidHighway) return 6;
        if (avoidCongestion) return 4;
        if (avoidCost) return 1;
        if (prioritiseHighway) return 2;
        return 0;
    }

    // ---- route calculation ----

    public boolean calculateDriveRoute(NaviPoi from, NaviPoi to, List<NaviPoi> wayPoints, int strategy) {
        return calculate(CALC_TYPE_DRIVE, from, to, wayPoints, strategy >= 10 && strategy <= 20);
    }

    public boolean calculateRideRoute(NaviPoi from, NaviPoi to, TravelStrategy strategy) {
        return calculate(CALC_TYPE_RIDE, from, to, null, strategy == TravelStrategy.MULTIPLE);
    }

    public boolean calculateWalkRoute(NaviPoi from, NaviPoi to, TravelStrategy strategy) {
        return calculate(CALC_TYPE_WALK, from, to, null, strategy == TravelStrategy.MULTIPLE);
    }

    public boolean calculateEleBikeRoute(NaviPoi from, NaviPoi to, TravelStrategy strategy) {
        return calculate(CALC_TYPE_ELE_BIKE, from, to, null, strategy == TravelStrategy.MULTIPLE);
    }

    static double speedOf(int type) {
        switch (type) {
            case CALC_TYPE_RIDE:
                return 15 / 3.6;
            case CALC_TYPE_WALK:
                return 5 / 3.6;
            case CALC_TYPE_ELE_BIKE:
                return 20 / 3.6;
            default:
                return 40 / 3.6;
        }
    }

    /** Straight-line limit between start and end, by mode (metres). */
    static double limitOf(int type) {
        switch (type) {
            case CALC_TYPE_WALK:
                return 100_000;
            case CALC_TYPE_RIDE:
            case CALC_TYPE_ELE_BIKE:
                return 500_000;
            default:
                return 5_000_000;
        }
    }

    private boolean calculate(final int type, NaviPoi from, NaviPoi to, List<NaviPoi> wayPoints, boolean multiple) {
        int error = 0;
        String description = "";
        if (from == null || from.getCoordinate() == null) {
            error = 3;
            description = "起点错误";
        } else if (to == null || to.getCoordinate() == null) {
            error = 6;
            description = "终点错误";
        } else if (wayPoints != null && wayPoints.size() > MAX_WAY_POINTS) {
            error = 18;
            description = "请求参数非法";
        } else if (distance(from.getCoordinate(), to.getCoordinate()) > limitOf(type)) {
            error = 20;
            description = "起点、终点或途经点的距离太长";
        }
        if (error != 0) {
            final AMapCalcRouteResult result = new AMapCalcRouteResult(error, description,
                    "{\"errorCode\":" + error + ",\"errorDescription\":\"" + description + "\"}", null);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    for (AMapNaviListener l : listeners) l.onCalculateRouteFailure(result.getErrorCode());
                    for (AMapNaviListener l : listeners) l.onCalculateRouteFailure(result);
                }
            });
            return false;
        }
        List<LatLng> points = new ArrayList<>();
        points.add(from.getCoordinate());
        if (wayPoints != null) for (NaviPoi p : wayPoints) if (p != null && p.getCoordinate() != null) points.add(p.getCoordinate());
        points.add(to.getCoordinate());
        endName = to.getName() == null ? "" : to.getName();

        String[] labels = {"推荐", "方案二", "距离最短"};
        int variants = multiple ? 3 : 1;
        List<List<LatLng>> shapes = new ArrayList<>();
        for (int v = 0; v < variants; v++) {
            List<LatLng> shape = shape(points, v);
            if (!shapes.contains(shape)) shapes.add(shape);
        }
        paths.clear();
        int[] ids = new int[shapes.size()];
        for (int i = 0; i < shapes.size(); i++) {
            ids[i] = FIRST_ROUTE_ID + i;
            paths.put(ids[i], buildPath(shapes.get(i), points, labels[i], type));
        }
        mainRouteId = ids[0];
        calcType = type;
        final AMapCalcRouteResult result = new AMapCalcRouteResult(0, "", "", ids);
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (AMapNaviListener l : listeners) l.onCalculateRouteSuccess(result.getRouteid());
                for (AMapNaviListener l : listeners) l.onCalculateRouteSuccess(result);
            }
        });
        return true;
    }

    /**
     * The route's corner points: variant 0 goes each leg along the longitude first, then the
     * latitude; variant 1 the other way round; variant 2 straight.
     */
    private static List<LatLng> shape(List<LatLng> points, int variant) {
        List<LatLng> shape = new ArrayList<>();
        shape.add(points.get(0));
        for (int i = 1; i < points.size(); i++) {
            LatLng a = points.get(i - 1);
            LatLng b = points.get(i);
            if (variant == 0) shape.add(new LatLng(a.latitude, b.longitude));
            else if (variant == 1) shape.add(new LatLng(b.latitude, a.longitude));
            shape.add(b);
        }
        // Corners that fall on a point (legs along one axis) are dropped.
        List<LatLng> clean = new ArrayList<>();
        for (LatLng p : shape) {
            if (clean.isEmpty() || distance(clean.get(clean.size() - 1), p) > 0.5) clean.add(p);
        }
        return clean;
    }

    private static AMapNaviPath buildPath(List<LatLng> shape, List<LatLng> stops, String label, int type) {
        List<NaviLatLng> coords = new ArrayList<>();
        for (LatLng p : shape) coords.add(new NaviLatLng(p.latitude, p.longitude));
        List<AMapNaviStep> steps = new ArrayList<>();
        double speed = speedOf(type);
        int turns = 0;
        for (int i = 1; i < shape.size(); i++) {
            LatLng a = shape.get(i - 1);
            LatLng b = shape.get(i);
            int length = (int) Math.round(distance(a, b));
            int icon;
            if (i == shape.size() - 1) {
                icon = IconType.ARRIVED_DESTINATION;
            } else if (stops.contains(b)) {
                icon = IconType.ARRIVED_WAYPOINT;
            } else {
                icon = turnIcon(bearing(a, b), bearing(b, shape.get(i + 1)));
                if (icon != IconType.STRAIGHT) turns++;
            }
            List<NaviLatLng> stepCoords = new ArrayList<>();
            stepCoords.add(coords.get(i - 1));
            stepCoords.add(coords.get(i));
            steps.add(new AMapNaviStep(stepCoords, length, (int) Math.round(length / speed), icon, "无名道路"));
        }
        List<NaviLatLng> ways = new ArrayList<>();
        for (int i = 1; i < stops.size() - 1; i++) ways.add(new NaviLatLng(stops.get(i).latitude, stops.get(i).longitude));
        LatLng start = stops.get(0);
        LatLng end = stops.get(stops.size() - 1);
        long id;
        synchronized (AMapNavi.class) {
            id = nextPathId++;
        }
        return new AMapNaviPath(id, label, coords, steps, new NaviLatLng(start.latitude, start.longitude),
                new NaviLatLng(end.latitude, end.longitude), ways, type == CALC_TYPE_DRIVE ? turns : 0, 0);
    }

    static int turnIcon(double inBearing, double outBearing) {
        double delta = ((outBearing - inBearing) % 360 + 540) % 360 - 180;
        double abs = Math.abs(delta);
        if (abs < 20) return IconType.STRAIGHT;
        if (abs < 60) return delta > 0 ? IconType.RIGHT_FRONT : IconType.LEFT_FRONT;
        if (abs < 135) return delta > 0 ? IconType.RIGHT : IconType.LEFT;
        if (abs < 170) return delta > 0 ? IconType.RIGHT_BACK : IconType.LEFT_BACK;
        return IconType.LEFT_TURN_AROUND;
    }

    static double bearing(LatLng a, LatLng b) {
        double p1 = Math.toRadians(a.latitude);
        double p2 = Math.toRadians(b.latitude);
        double dl = Math.toRadians(b.longitude - a.longitude);
        double y = Math.sin(dl) * Math.cos(p2);
        double x = Math.cos(p1) * Math.sin(p2) - Math.sin(p1) * Math.cos(p2) * Math.cos(dl);
        return (Math.toDegrees(Math.atan2(y, x)) + 360) % 360;
    }

    static double distance(LatLng a, LatLng b) {
        return PlaceList.distance(a.latitude, a.longitude, b.latitude, b.longitude);
    }

    public AMapNaviPath getNaviPath() {
        return paths.get(mainRouteId);
    }

    public HashMap<Integer, AMapNaviPath> getNaviPaths() {
        return paths;
    }

    public boolean selectRouteId(int id) {
        if (!paths.containsKey(id)) return false;
        mainRouteId = id;
        return true;
    }

    // ---- settings ----

    public void setUseInnerVoice(boolean useInnerVoice, boolean withText) {
        this.innerVoice = useInnerVoice;
    }

    /** km/h */
    public void setEmulatorNaviSpeed(int speed) {
        if (speed > 0) emulatorSpeed = speed;
    }

    public void startSpeak() {
        speaking = true;
    }

    public void stopSpeak() {
        speaking = false;
    }

    /** Speaks (here: hands to the listeners) a text; false while speech is off and not forced. */
    public boolean playTTS(String text, boolean forcePlay) {
        if (text == null || (!speaking && !forcePlay)) return false;
        for (AMapNaviListener l : listeners) l.onGetNavigationText(1, text);
        for (AMapNaviListener l : listeners) l.onGetNavigationText(text);
        return true;
    }

    public void startGPS(long intervalMs) {
        if (gpsStarted) return;
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean open = false;
        try {
            if (locationManager != null) {
                open = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, Math.max(0L, intervalMs), 0f, gpsListener, Looper.getMainLooper());
                gpsStarted = true;
            }
        } catch (SecurityException | IllegalArgumentException e) {
            open = false;
        }
        final boolean status = open;
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (AMapNaviListener l : listeners) l.onGpsOpenStatus(status);
            }
        });
    }

    public void stopGPS() {
        if (!gpsStarted) return;
        gpsStarted = false;
        try {
            locationManager.removeUpdates(gpsListener);
        } catch (SecurityException ignored) {
        }
    }

    // ---- navigation ----

    /** Starts navigating the chosen route; false when no route was calculated. */
    public boolean startNavi(int naviType) {
        AMapNaviPath path = getNaviPath();
        if (path == null || path.getSteps().isEmpty()) return false;
        stopNavi();
        final Session s = new Session(path, naviType);
        session = s;
        for (AMapNaviListener l : listeners) l.onStartNavi(naviType);
        if (innerVoice) playTTS("开始导航", false);
        // the first guidance comes after startNavi has returned, as from the SDK's engine
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (session == s) s.update(0);
            }
        });
        if (naviType == NaviType.EMULATOR) {
            handler.postDelayed(s, TICK_MS);
        } else if (!gpsStarted) {
            startGPS(1000L);
        }
        return true;
    }

    public void stopNavi() {
        Session s = session;
        session = null;
        if (s != null) handler.removeCallbacks(s);
    }

    private void onGpsFix(Location location) {
        Session s = session;
        if (s == null || s.naviType != NaviType.GPS) return;
        s.onFix(location);
    }

    /** One navigation along one route; as a Runnable it is the emulator's clock tick. */
    private final class Session implements Runnable {
        final AMapNaviPath path;
        final int naviType;
        final double[] stepEnd;
        final double total;
        final List<Double> wayDistances = new ArrayList<>();
        double travelled;
        int lastStep = -1;
        int waysPassed;

        Session(AMapNaviPath path, int naviType) {
            this.path = path;
            this.naviType = naviType;
            List<AMapNaviStep> steps = path.getSteps();
            stepEnd = new double[steps.size()];
            double sum = 0;
            for (int i = 0; i < steps.size(); i++) {
                sum += lengthOf(steps.get(i));
                stepEnd[i] = sum;
                if (steps.get(i).getIconType() == IconType.ARRIVED_WAYPOINT) wayDistances.add(sum);
            }
            total = sum;
        }

        double lengthOf(AMapNaviStep step) {
            List<NaviLatLng> c = step.getCoords();
            return distance(toLatLng(c.get(0)), toLatLng(c.get(c.size() - 1)));
        }

        @Override
        public void run() {
            if (session != this) return;
            update(travelled + emulatorSpeed / 3.6 * (TICK_MS / 1000.0));
            if (session == this) handler.postDelayed(this, TICK_MS);
        }

        void onFix(Location location) {
            LatLng here = new LatLng(location.getLatitude(), location.getLongitude());
            double along = project(here);
            if (distance(here, toLatLng(path.getEndPoint())) <= ARRIVE_RANGE) along = total;
            update(Math.max(travelled, along));
        }

        /** Distance along the route of the route point nearest to here. */
        double project(LatLng here) {
            double best = Double.MAX_VALUE;
            double bestAlong = 0;
            double start = 0;
            for (int i = 0; i < stepEnd.length; i++) {
                List<NaviLatLng> c = path.getSteps().get(i).getCoords();
                LatLng a = toLatLng(c.get(0));
                LatLng b = toLatLng(c.get(c.size() - 1));
                double len = stepEnd[i] - start;
                // Local flat projection of the step; good enough for the short stretches of a route.
                double ax = 0, ay = 0;
                double bx = (b.longitude - a.longitude) * Math.cos(Math.toRadians(a.latitude));
                double by = b.latitude - a.latitude;
                double px = (here.longitude - a.longitude) * Math.cos(Math.toRadians(a.latitude));
                double py = here.latitude - a.latitude;
                double l2 = bx * bx + by * by;
                double t = l2 == 0 ? 0 : Math.max(0, Math.min(1, ((px - ax) * bx + (py - ay) * by) / l2));
                LatLng foot = new LatLng(a.latitude + t * (b.latitude - a.latitude), a.longitude + t * (b.longitude - a.longitude));
                double d = distance(here, foot);
                if (d < best) {
                    best = d;
                    bestAlong = start + t * len;
                }
                start = stepEnd[i];
            }
            return bestAlong;
        }

        LatLng pointAt(double along) {
            double start = 0;
            for (int i = 0; i < stepEnd.length; i++) {
                if (along <= stepEnd[i] || i == stepEnd.length - 1) {
                    List<NaviLatLng> c = path.getSteps().get(i).getCoords();
                    LatLng a = toLatLng(c.get(0));
                    LatLng b = toLatLng(c.get(c.size() - 1));
                    double len = stepEnd[i] - start;
                    double t = len == 0 ? 1 : Math.max(0, Math.min(1, (along - start) / len));
                    return new LatLng(a.latitude + t * (b.latitude - a.latitude), a.longitude + t * (b.longitude - a.longitude));
                }
                start = stepEnd[i];
            }
            return toLatLng(path.getEndPoint());
        }

        void update(double along) {
            travelled = Math.min(total, along);
            int step = 0;
            while (step < stepEnd.length - 1 && travelled >= stepEnd[step]) step++;
            List<AMapNaviStep> steps = path.getSteps();
            AMapNaviStep current = steps.get(step);
            double speed = naviType == NaviType.EMULATOR ? emulatorSpeed / 3.6 : speedOf(calcType);
            int stepLeft = (int) Math.round(stepEnd[step] - travelled);
            int pathLeft = (int) Math.round(total - travelled);
            String next = step + 1 < steps.size() ? steps.get(step + 1).getRoadName() : endName;
            LatLng here = pointAt(travelled);
            NaviLatLng coord = new NaviLatLng(here.latitude, here.longitude);
            List<NaviLatLng> c = current.getCoords();
            float bearing = (float) bearing(toLatLng(c.get(0)), toLatLng(c.get(c.size() - 1)));
            AMapNaviLocation location = new AMapNaviLocation(coord, (float) (speed * 3.6), bearing, System.currentTimeMillis());
            for (AMapNaviListener l : listeners) l.onLocationChange(location);
            NaviInfo info = new NaviInfo(current.getIconType(), step, stepLeft, (int) Math.round(stepLeft / speed), pathLeft,
                    (int) Math.round(pathLeft / speed), current.getRoadName(), next, coord, naviType);
            for (AMapNaviListener l : listeners) l.onNaviInfoUpdate(info);
            if (step != lastStep) {
                lastStep = step;
                if (innerVoice) playTTS("前方" + stepLeft + "米" + action(current.getIconType()), false);
            }
            while (waysPassed < wayDistances.size() && travelled >= wayDistances.get(waysPassed)) {
                int index = waysPassed++;
                for (AMapNaviListener l : listeners) l.onArrivedWayPoint(index);
            }
            if (travelled >= total) {
                session = null;
                handler.removeCallbacks(this);
                if (innerVoice) playTTS("到达目的地，本次导航结束", false);
                for (AMapNaviListener l : listeners) l.onArriveDestination();
                if (naviType == NaviType.EMULATOR) {
                    for (AMapNaviListener l : listeners) l.onEndEmulatorNavi();
                }
            }
        }
    }

    static String action(int icon) {
        switch (icon) {
            case IconType.LEFT:
                return "左转";
            case IconType.RIGHT:
                return "右转";
            case IconType.LEFT_FRONT:
                return "向左前方行驶";
            case IconType.RIGHT_FRONT:
                return "向右前方行驶";
            case IconType.LEFT_BACK:
                return "向左后方行驶";
            case IconType.RIGHT_BACK:
                return "向右后方行驶";
            case IconType.LEFT_TURN_AROUND:
                return "调头";
            case IconType.ARRIVED_WAYPOINT:
                return "到达途经点";
            case IconType.ARRIVED_DESTINATION:
                return "到达目的地";
            default:
                return "直行";
        }
    }

    static LatLng toLatLng(NaviLatLng p) {
        return new LatLng(p.getLatitude(), p.getLongitude());
    }
}
