// A replacement for AMap's AMapOptions: the settings a map view starts with.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public final class AMapOptions {
    public static final int LOGO_POSITION_BOTTOM_LEFT = 0;
    public static final int LOGO_POSITION_BOTTOM_CENTER = 1;
    public static final int LOGO_POSITION_BOTTOM_RIGHT = 2;

    int mapType = AMap.MAP_TYPE_NORMAL;
    boolean compassEnabled;
    boolean rotateGesturesEnabled = true;
    boolean scaleControlsEnabled;
    boolean scrollGesturesEnabled = true;
    boolean tiltGesturesEnabled = true;
    boolean zoomControlsEnabled = true;
    boolean zoomGesturesEnabled = true;
    boolean zOrderOnTop;
    int logoPosition = LOGO_POSITION_BOTTOM_LEFT;
    CameraPosition camera;

    public AMapOptions mapType(int mapType) {
        this.mapType = mapType;
        return this;
    }

    public AMapOptions compassEnabled(boolean enabled) {
        this.compassEnabled = enabled;
        return this;
    }

    public AMapOptions rotateGesturesEnabled(boolean enabled) {
        this.rotateGesturesEnabled = enabled;
        return this;
    }

    public AMapOptions scaleControlsEnabled(boolean enabled) {
        this.scaleControlsEnabled = enabled;
        return this;
    }

    public AMapOptions scrollGesturesEnabled(boolean enabled) {
        this.scrollGesturesEnabled = enabled;
        return this;
    }

    public AMapOptions tiltGesturesEnabled(boolean enabled) {
        this.tiltGesturesEnabled = enabled;
        return this;
    }

    public AMapOptions zoomControlsEnabled(boolean enabled) {
        this.zoomControlsEnabled = enabled;
        return this;
    }

    public AMapOptions zoomGesturesEnabled(boolean enabled) {
        this.zoomGesturesEnabled = enabled;
        return this;
    }

    public AMapOptions zOrderOnTop(boolean onTop) {
        this.zOrderOnTop = onTop;
        return this;
    }

    public AMapOptions logoPosition(int position) {
        this.logoPosition = position;
        return this;
    }

    public AMapOptions camera(CameraPosition camera) {
        this.camera = camera;
        return this;
    }
}
