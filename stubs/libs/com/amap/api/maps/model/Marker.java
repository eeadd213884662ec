// A replacement for AMap's Marker: a marker kept in the map's state (nothing is drawn).
package com.amap.api.maps.model;

import java.util.List;

public final class Marker {
    private final List<Marker> owner;
    private LatLng position;
    private boolean removed;

    /** Made by AMap.addMarker, which hands in the map's marker list. Its look isn't kept: nothing is drawn. */
    public Marker(List<Marker> owner, MarkerOptions options) {
        this.owner = owner;
        this.position = options.position;
    }

    public void remove() {
        if (removed) return;
        removed = true;
        synchronized (owner) {
            owner.remove(this);
        }
    }

    public boolean isRemoved() {
        return removed;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public void setTitle(String title) {
    }

    public void setSnippet(String snippet) {
    }

    public void setDraggable(boolean draggable) {
    }

    public void setVisible(boolean visible) {
    }

    public void setFlat(boolean flat) {
    }

    public void setRotateAngle(float rotateAngle) {
    }

    public void setZIndex(float zIndex) {
    }
}
