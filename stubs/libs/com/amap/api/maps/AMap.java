// A replacement for AMap's map object (AMap's renderer needs native code): a plain stand-in that keeps
// the camera, markers, polylines, listeners and my-location state of one map view. Nothing is drawn.
// My location comes from the device's LocationManager (under Robolectric, a location a test sets).
// A tap near a place of the search stand-in's place list reports a POI click, any other tap a map click.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Poi;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.PlaceList;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AMap {
    public static final int MAP_TYPE_NORMAL = 1;

    static final float MIN_ZOOM = 3f;
    static final float MAX_ZOOM = 20f;
    /** Taps this close (pixels) to a known place count as a tap on that place. */
    static final int POI_TAP_RADIUS = 24;

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnPOIClickListener {
        void onPOIClick(Poi poi);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnPolylineClickListener {
        void onPolylineClick(Polyline polyline);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    private final View view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10f, 0f, 0f);
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private int nextId;
    private final UiSettings uiSettings = new UiSettings();

    private final List<OnMapClickListener> mapClickListeners = new CopyOnWriteArrayList<>();
    private final List<OnPOIClickListener> poiClickListeners = new CopyOnWriteArrayList<>();
    private final List<OnCameraChangeListener> cameraChangeListeners = new CopyOnWriteArrayList<>();
    private OnMapTouchListener touchListener;
    private OnPolylineClickListener polylineClickListener;
    private OnMapLoadedListener mapLoadedListener;
    private OnMyLocationChangeListener myLocationChangeListener;
    private boolean loaded;

    private boolean myLocationEnabled;
    private MyLocationStyle myLocationStyle = new MyLocationStyle();
    private Location myLocation;
    private boolean located;
    private LocationManager locationManager;
    private final LocationListener locationListener = this::onFix;

    private Runnable pendingAnimation;
    private CancelableCallback pendingCallback;

    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private boolean dragging;

    public AMap(View view) {
        this.view = view;
    }

    // ---- Web Mercator (world units 0..1) ----

    static double mercatorX(double longitude) {
        return (longitude + 180.0) / 360.0;
    }

    static double mercatorY(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.05112878, Math.min(85.05112878, latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    static double longitudeOf(double x) {
        return x * 360.0 - 180.0;
    }

    static double latitudeOf(double y) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
    }

    static float clampZoom(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }

    private int width() {
        int w = view.getWidth();
        return w > 0 ? w : view.getResources().getDisplayMetrics().widthPixels;
    }

    private int height() {
        int h = view.getHeight();
        return h > 0 ? h : view.getResources().getDisplayMetrics().heightPixels;
    }

    // ---- camera ----

    public final CameraPosition getCameraPosition() {
        return camera;
    }

    public final Projection getProjection() {
        return new Projection(camera, width(), height());
    }

    public final void moveCamera(CameraUpdate update) {
        cancelAnimation();
        camera = update.apply(camera, width(), height());
        for (OnCameraChangeListener l : cameraChangeListeners) l.onCameraChange(camera);
        for (OnCameraChangeListener l : cameraChangeListeners) l.onCameraChangeFinish(camera);
    }

    public final void animateCamera(CameraUpdate update) {
        animateCamera(update, 250L, null);
    }

    public final void animateCamera(CameraUpdate update, CancelableCallback callback) {
        animateCamera(update, 250L, callback);
    }

    /**
     * The camera takes its new place at once; the move counts as finished after the duration, when
     * the finish listeners and the callback run. A move started before then cancels this one.
     */
    public final void animateCamera(CameraUpdate update, long durationMs, CancelableCallback callback) {
        cancelAnimation();
        camera = update.apply(camera, width(), height());
        for (OnCameraChangeListener l : cameraChangeListeners) l.onCameraChange(camera);
        final CameraPosition target = camera;
        pendingCallback = callback;
        pendingAnimation = new Runnable() {
            @Override
            public void run() {
                CancelableCallback cb = pendingCallback;
                pendingAnimation = null;
                pendingCallback = null;
                for (OnCameraChangeListener l : cameraChangeListeners) l.onCameraChangeFinish(target);
                if (cb != null) cb.onFinish();
            }
        };
        handler.postDelayed(pendingAnimation, Math.max(0L, durationMs));
    }

    private void cancelAnimation() {
        if (pendingAnimation != null) {
            handler.removeCallbacks(pendingAnimation);
            pendingAnimation = null;
            CancelableCallback cb = pendingCallback;
            pendingCallback = null;
            if (cb != null) cb.onCancel();
        }
    }

    // ---- overlays ----

    public final Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(markers, options);
        synchronized (markers) {
            markers.add(marker);
        }
        return marker;
    }

    public final Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(polylines, "Polyline" + (nextId++), options);
        synchronized (polylines) {
            polylines.add(polyline);
        }
        return polyline;
    }

    public final List<Marker> getMapScreenMarkers() {
        synchronized (markers) {
            return new ArrayList<>(markers);
        }
    }

    public final List<Polyline> getPolylines() {
        synchronized (polylines) {
            return new ArrayList<>(polylines);
        }
    }

    /** Removes every marker and line. */
    public final void clear() {
        for (Marker m : getMapScreenMarkers()) m.remove();
        for (Polyline p : getPolylines()) p.remove();
    }

    // ---- settings ----

    public final UiSettings getUiSettings() {
        return uiSettings;
    }

    /** Nothing is drawn: there is no indoor map to show. */
    public final void showIndoorMap(boolean show) {
    }

    void applyOptions(AMapOptions options) {
        uiSettings.scrollGesturesEnabled = options.scrollGesturesEnabled;
    }

    // ---- listeners ----

    public final void setOnMapTouchListener(OnMapTouchListener listener) {
        touchListener = listener;
    }

    public final void addOnMapClickListener(OnMapClickListener listener) {
        if (listener != null) mapClickListeners.add(listener);
    }

    public final void addOnPOIClickListener(OnPOIClickListener listener) {
        if (listener != null) poiClickListeners.add(listener);
    }

    public final void addOnCameraChangeListener(OnCameraChangeListener listener) {
        if (listener != null) cameraChangeListeners.add(listener);
    }

    public final void setOnPolylineClickListener(OnPolylineClickListener listener) {
        polylineClickListener = listener;
    }

    /** Called once the map view has been laid out; a listener set after that is not called. */
    public final void setOnMapLoadedListener(OnMapLoadedListener listener) {
        mapLoadedListener = listener;
    }

    public final void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        myLocationChangeListener = listener;
    }

    // ---- my location ----

    public final void setMyLocationEnabled(boolean enabled) {
        if (enabled == myLocationEnabled) return;
        myLocationEnabled = enabled;
        if (enabled) startLocation();
        else stopLocation();
    }

    public final boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public final Location getMyLocation() {
        return myLocation;
    }

    public final void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
        located = false;
        if (myLocationEnabled && myLocation != null) followFix(myLocation);
    }

    private void startLocation() {
        Context context = view.getContext();
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) return;
        Location last = null;
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            try {
                if (!locationManager.isProviderEnabled(provider)) continue;
                locationManager.requestLocationUpdates(provider, 1000L, 0f, locationListener, Looper.getMainLooper());
                Location l = locationManager.getLastKnownLocation(provider);
                if (l != null && (last == null || l.getTime() > last.getTime())) last = l;
            } catch (SecurityException | IllegalArgumentException e) {
                // No location permission or no such provider: the layer stays without a fix.
            }
        }
        if (last != null) {
            final Location first = last;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (myLocationEnabled && myLocation == null) onFix(first);
                }
            });
        }
    }

    private void stopLocation() {
        if (locationManager != null) {
            try {
                locationManager.removeUpdates(locationListener);
            } catch (SecurityException ignored) {
            }
        }
        located = false;
    }

    private void onFix(Location location) {
        if (!myLocationEnabled || location == null) return;
        myLocation = location;
        followFix(location);
        if (myLocationChangeListener != null) myLocationChangeListener.onMyLocationChange(location);
    }

    /** Moves the camera to the fix as the style's type asks: once (1), on every fix (2, 3, 4), or never. */
    private void followFix(Location location) {
        int type = myLocationStyle.getMyLocationType();
        boolean move = type == MyLocationStyle.LOCATION_TYPE_FOLLOW || type == MyLocationStyle.LOCATION_TYPE_MAP_ROTATE
                || type == MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE
                || (type == MyLocationStyle.LOCATION_TYPE_LOCATE && !located);
        located = true;
        if (move) {
            LatLng target = new LatLng(location.getLatitude(), location.getLongitude());
            camera = new CameraPosition(target, camera.zoom, camera.tilt,
                    type == MyLocationStyle.LOCATION_TYPE_MAP_ROTATE && location.hasBearing() ? location.getBearing() : camera.bearing);
            for (OnCameraChangeListener l : cameraChangeListeners) l.onCameraChange(camera);
            for (OnCameraChangeListener l : cameraChangeListeners) l.onCameraChangeFinish(camera);
        }
    }

    // ---- view events (called by MapView) ----

    void onLaidOut() {
        if (loaded) return;
        loaded = true;
        if (mapLoadedListener != null) mapLoadedListener.onMapLoaded();
    }

    /** Touches: every event goes to the touch listener; a drag pans the map; a tap clicks. */
    boolean onTouchEvent(MotionEvent event) {
        if (touchListener != null) touchListener.onTouch(event);
        float slop = 8 * view.getResources().getDisplayMetrics().density;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.hypot(event.getX() - downX, event.getY() - downY) > slop) dragging = true;
                if (dragging && uiSettings.scrollGesturesEnabled) {
                    Point centre = new Point(Math.round(width() / 2f - (event.getX() - lastX)), Math.round(height() / 2f - (event.getY() - lastY)));
                    moveCamera(CameraUpdateFactory.newLatLng(getProjection().fromScreenLocation(centre)));
                }
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) tap(Math.round(event.getX()), Math.round(event.getY()));
                return true;
            default:
                return true;
        }
    }

    private void tap(int x, int y) {
        Projection projection = getProjection();
        LatLng latLng = projection.fromScreenLocation(new Point(x, y));
        if (polylineClickListener != null) {
            Polyline hit = null;
            double limit = 12 * view.getResources().getDisplayMetrics().density;
            for (Polyline line : getPolylines()) {
                if (!line.isVisible() || (hit != null && hit.getZIndex() > line.getZIndex())) continue;
                List<LatLng> points = line.getPoints();
                for (int i = 1; i < points.size(); i++) {
                    Point a = projection.toScreenLocation(points.get(i - 1));
                    Point b = projection.toScreenLocation(points.get(i));
                    if (segmentDistance(x, y, a, b) <= limit) {
                        hit = line;
                        break;
                    }
                }
            }
            if (hit != null) {
                polylineClickListener.onPolylineClick(hit);
                return;
            }
        }
        if (!poiClickListeners.isEmpty()) {
            PlaceList.Place best = null;
            double bestDistance = POI_TAP_RADIUS * view.getResources().getDisplayMetrics().density;
            for (PlaceList.Place place : PlaceList.all()) {
                Point p = projection.toScreenLocation(new LatLng(place.latitude, place.longitude));
                double d = Math.hypot(p.x - x, p.y - y);
                if (d <= bestDistance) {
                    bestDistance = d;
                    best = place;
                }
            }
            if (best != null) {
                Poi poi = new Poi(best.name, new LatLng(best.latitude, best.longitude), best.id);
                for (OnPOIClickListener l : poiClickListeners) l.onPOIClick(poi);
                return;
            }
        }
        for (OnMapClickListener l : mapClickListeners) l.onMapClick(latLng);
    }

    private static double segmentDistance(int x, int y, Point a, Point b) {
        double dx = b.x - a.x;
        double dy = b.y - a.y;
        double len = dx * dx + dy * dy;
        double t = len == 0 ? 0 : Math.max(0, Math.min(1, ((x - a.x) * dx + (y - a.y) * dy) / len));
        return Math.hypot(x - (a.x + t * dx), y - (a.y + t * dy));
    }

    void onDestroy() {
        cancelAnimation();
        stopLocation();
        myLocationEnabled = false;
    }
}
