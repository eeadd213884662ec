// A replacement for AMap's Polyline: a line kept in the map's state (nothing is drawn, so of its look
// only what decides a tap on it is kept).
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
    private final List<Polyline> owner;
    private final String id;
    private final List<LatLng> points;
    private float zIndex;
    private boolean visible;
    private boolean removed;

    /** Made by AMap.addPolyline, which hands in the map's polyline list. */
    public Polyline(List<Polyline> owner, String id, PolylineOptions options) {
        this.owner = owner;
        this.id = id;
        this.points = new ArrayList<>(options.points);
        this.zIndex = options.zIndex;
        this.visible = options.visible;
    }

    public String getId() {
        return id;
    }

    public void remove() {
        if (removed) return;
        removed = true;
        synchronized (owner) {
            owner.remove(this);
        }
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public float getZIndex() {
        return zIndex;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setTransparency(float transparency) {
    }
}
