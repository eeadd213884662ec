// A replacement for AMap's AMapOptions: the settings a map view starts with. Nothing is drawn, so of
// these only the scroll gesture (the drag that pans the map) has an effect.
package com.amap.api.maps;

public final class AMapOptions {
    public static final int LOGO_POSITION_BOTTOM_LEFT = 0;

    boolean scrollGesturesEnabled = true;

    public AMapOptions mapType(int mapType) {
        return this;
    }

    public AMapOptions compassEnabled(boolean enabled) {
        return this;
    }

    public AMapOptions rotateGesturesEnabled(boolean enabled) {
        return this;
    }

    public AMapOptions scaleControlsEnabled(boolean enabled) {
        return this;
    }

    public AMapOptions scrollGesturesEnabled(boolean enabled) {
        this.scrollGesturesEnabled = enabled;
        return this;
    }

    public AMapOptions tiltGesturesEnabled(boolean enabled) {
        return this;
    }

    public AMapOptions zoomControlsEnabled(boolean enabled) {
        return this;
    }

    public AMapOptions zoomGesturesEnabled(boolean enabled) {
        return this;
    }

    public AMapOptions zOrderOnTop(boolean onTop) {
        return this;
    }

    public AMapOptions logoPosition(int position) {
        return this;
    }
}
