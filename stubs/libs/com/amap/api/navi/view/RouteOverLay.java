// A replacement for AMap's RouteOverLay: puts a calculated route on a map as a line plus start,
// end and waypoint markers (kept in the map stand-in's state; nothing is drawn).
package com.amap.api.navi.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;

public class RouteOverLay {
    private final AMap map;
    private final AMapNaviPath path;
    private final List<Polyline> polylines = new ArrayList<>();
    private final List<Marker> markers = new ArrayList<>();
    private Bitmap startBitmap;
    private Bitmap endBitmap;
    private Bitmap wayBitmap;
    private boolean trafficLine = true;
    private boolean showStart = true;
    private boolean showEnd = true;
    private boolean showVia = true;
    private boolean showRouteStart = true;
    private boolean showRouteEnd = true;
    private float transparency = 1f;
    private int zIndex;

    public RouteOverLay(AMap map, AMapNaviPath path, Context context) {
        this.map = map;
        this.path = path;
    }

    public AMapNaviPath getAMapNaviPath() {
        return path;
    }

    public void setTrafficLine(boolean enabled) {
        trafficLine = enabled;
    }

    /** The stand-in's routes have no traffic lights, ferries or forbidden turns to mark. */
    public void setLightsVisible(boolean visible) {
    }

    public void setStartPointBitmap(Bitmap bitmap) {
        startBitmap = bitmap;
    }

    public void setEndPointBitmap(Bitmap bitmap) {
        endBitmap = bitmap;
    }

    public void setWayPointBitmap(Bitmap bitmap) {
        wayBitmap = bitmap;
    }

    public void showStartMarker(boolean show) {
        showStart = show;
    }

    public void showEndMarker(boolean show) {
        showEnd = show;
    }

    public void showViaMarker(boolean show) {
        showVia = show;
    }

    public void showRouteStart(boolean show) {
        showRouteStart = show;
    }

    public void showRouteEnd(boolean show) {
        showRouteEnd = show;
    }

    public void showFootFerryMarker(boolean show) {
    }

    public void showForbiddenMarker(boolean show) {
    }

    /** 1 is opaque; applies to what is on the map and to what is added later. */
    public void setTransparency(float transparency) {
        this.transparency = transparency;
        for (Polyline p : polylines) p.setTransparency(transparency);
    }

    public void setZindex(int zIndex) {
        this.zIndex = zIndex;
        for (Polyline p : polylines) p.setZIndex(zIndex);
        for (Marker m : markers) m.setZIndex(zIndex);
    }

    /** Draws the route anew: the line, then the markers asked for. */
    public void addToMap() {
        removeFromMap();
        PolylineOptions line = new PolylineOptions().width(20f).zIndex(zIndex).transparency(transparency)
                .color(trafficLine ? Color.rgb(0x1A, 0xB5, 0x4A) : Color.rgb(0x36, 0x7A, 0xF6));
        for (NaviLatLng p : path.getCoordList()) line.add(new LatLng(p.getLatitude(), p.getLongitude()));
        polylines.add(map.addPolyline(line));
        if (showStart && showRouteStart) markers.add(addMarker(path.getStartPoint(), startBitmap, "起点"));
        if (showEnd && showRouteEnd) markers.add(addMarker(path.getEndPoint(), endBitmap, "终点"));
        if (showVia) {
            for (NaviLatLng p : path.getWayPoint()) markers.add(addMarker(p, wayBitmap, "途经点"));
        }
    }

    private Marker addMarker(NaviLatLng point, Bitmap bitmap, String title) {
        MarkerOptions options = new MarkerOptions().position(new LatLng(point.getLatitude(), point.getLongitude()))
                .title(title).zIndex(zIndex);
        if (bitmap != null) options.icon(BitmapDescriptorFactory.fromBitmap(bitmap));
        return map.addMarker(options);
    }

    public List<String> getPolylineIdList() {
        List<String> ids = new ArrayList<>();
        for (Polyline p : polylines) ids.add(p.getId());
        return ids;
    }

    public void removeFromMap() {
        for (Polyline p : polylines) p.remove();
        for (Marker m : markers) m.remove();
        polylines.clear();
        markers.clear();
    }

    public void destroy() {
        removeFromMap();
    }
}
