// A replacement for AMap's CameraUpdateFactory: builds camera moves, fitting bounds with Web Mercator maths.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(final CameraPosition position) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int width, int height) {
                return new CameraPosition(position.target, AMap.clampZoom(position.zoom), position.tilt, position.bearing);
            }
        };
    }

    public static CameraUpdate newLatLng(final LatLng target) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int width, int height) {
                return new CameraPosition(target, current.zoom, current.tilt, current.bearing);
            }
        };
    }

    public static CameraUpdate newLatLngZoom(final LatLng target, final float zoom) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int width, int height) {
                return new CameraPosition(target, AMap.clampZoom(zoom), current.tilt, current.bearing);
            }
        };
    }

    public static CameraUpdate zoomTo(final float zoom) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int width, int height) {
                return new CameraPosition(current.target, AMap.clampZoom(zoom), current.tilt, current.bearing);
            }
        };
    }

    public static CameraUpdate changeTilt(final float tilt) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int width, int height) {
                return new CameraPosition(current.target, current.zoom, Math.max(0f, Math.min(60f, tilt)), current.bearing);
            }
        };
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return newLatLngBoundsRect(bounds, padding, padding, padding, padding);
    }

    /**
     * Fits the bounds into the view less the given paddings (pixels), centring them in the space
     * that is left; the camera keeps no tilt or bearing.
     */
    public static CameraUpdate newLatLngBoundsRect(final LatLngBounds bounds, final int left, final int right, final int top, final int bottom) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int width, int height) {
                double x1 = AMap.mercatorX(bounds.southwest.longitude);
                double x2 = AMap.mercatorX(bounds.northeast.longitude);
                double y1 = AMap.mercatorY(bounds.northeast.latitude);
                double y2 = AMap.mercatorY(bounds.southwest.latitude);
                double spanX = Math.abs(x2 - x1);
                double spanY = Math.abs(y2 - y1);
                int freeW = Math.max(1, width - left - right);
                int freeH = Math.max(1, height - top - bottom);
                // World size at zoom z is 256 * 2^z pixels; coordinates here are in world units (0..1).
                double zoomX = spanX <= 0 ? AMap.MAX_ZOOM : Math.log(freeW / (spanX * 256.0)) / Math.log(2);
                double zoomY = spanY <= 0 ? AMap.MAX_ZOOM : Math.log(freeH / (spanY * 256.0)) / Math.log(2);
                float zoom = AMap.clampZoom((float) Math.min(zoomX, zoomY));
                double scale = 256.0 * Math.pow(2, zoom);
                // The bounds' centre sits in the middle of the free area, so the camera centre is
                // shifted by half the difference of opposite paddings.
                double cx = (x1 + x2) / 2 + ((right - left) / 2.0) / scale;
                double cy = (y1 + y2) / 2 + ((bottom - top) / 2.0) / scale;
                return new CameraPosition(new LatLng(AMap.latitudeOf(cy), AMap.longitudeOf(cx)), zoom, 0f, 0f);
            }
        };
    }
}
