// A replacement for AMap's CameraUpdate: a camera move that the map applies to its current camera.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public abstract class CameraUpdate {
    CameraUpdate() {
    }

    /** The camera after this move, for a view of the given size in pixels. */
    abstract CameraPosition apply(CameraPosition current, int width, int height);
}
