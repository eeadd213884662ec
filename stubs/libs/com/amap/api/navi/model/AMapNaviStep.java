// A replacement for AMap's AMapNaviStep: one straight stretch of a route, ending with a turn.
package com.amap.api.navi.model;

import java.util.List;

public class AMapNaviStep {
    private final List<NaviLatLng> coords;
    private final int length;
    private final int time;
    private final int iconType;
    private final String roadName;

    public AMapNaviStep(List<NaviLatLng> coords, int length, int time, int iconType, String roadName) {
        this.coords = coords;
        this.length = length;
        this.time = time;
        this.iconType = iconType;
        this.roadName = roadName;
    }

    public List<NaviLatLng> getCoords() {
        return coords;
    }

    public int getLength() {
        return length;
    }

    public int getTime() {
        return time;
    }

    /** The turn at the end of this step. */
    public int getIconType() {
        return iconType;
    }

    public String getRoadName() {
        return roadName;
    }
}
