// A replacement for AMap's Projection: turns map points into view pixels and back (Web Mercator, north up).
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.VisibleRegion;

public final class Projection {
    private final CameraPosition camera;
    private final int width;
    private final int height;

    Projection(CameraPosition camera, int width, int height) {
        this.camera = camera;
        this.width = width;
        this.height = height;
    }

    private double scale() {
        return 256.0 * Math.pow(2, camera.zoom);
    }

    public Point toScreenLocation(LatLng point) {
        double s = scale();
        double dx = (AMap.mercatorX(point.longitude) - AMap.mercatorX(camera.target.longitude)) * s;
        double dy = (AMap.mercatorY(point.latitude) - AMap.mercatorY(camera.target.latitude)) * s;
        return new Point((int) Math.round(width / 2.0 + dx), (int) Math.round(height / 2.0 + dy));
    }

    public LatLng fromScreenLocation(Point point) {
        double s = scale();
        double mx = AMap.mercatorX(camera.target.longitude) + (point.x - width / 2.0) / s;
        double my = AMap.mercatorY(camera.target.latitude) + (point.y - height / 2.0) / s;
        return new LatLng(AMap.latitudeOf(my), AMap.longitudeOf(mx));
    }

    public VisibleRegion getVisibleRegion() {
        LatLng farLeft = fromScreenLocation(new Point(0, 0));
        LatLng farRight = fromScreenLocation(new Point(width, 0));
        LatLng nearLeft = fromScreenLocation(new Point(0, height));
        LatLng nearRight = fromScreenLocation(new Point(width, height));
        LatLngBounds bounds = new LatLngBounds(nearLeft, farRight);
        return new VisibleRegion(nearLeft, nearRight, farLeft, farRight, bounds);
    }
}
