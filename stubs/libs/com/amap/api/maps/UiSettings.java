// A replacement for AMap's UiSettings: which map controls and gestures are on. Nothing is drawn, so
// the controls aren't shown; of the gestures, the stand-in has the drag that pans the map.
package com.amap.api.maps;

public final class UiSettings {
    boolean scrollGesturesEnabled = true;

    public void setCompassEnabled(boolean enabled) {
    }

    public void setScaleControlsEnabled(boolean enabled) {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
    }

    public void setRotateGesturesEnabled(boolean enabled) {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }
}
