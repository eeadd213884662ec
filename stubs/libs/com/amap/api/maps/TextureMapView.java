// A replacement for AMap's TextureMapView: the same plain map view as MapView (nothing is drawn).
package com.amap.api.maps;

import android.content.Context;
import android.util.AttributeSet;

public class TextureMapView extends MapView {
    public TextureMapView(Context context) {
        super(context);
    }

    public TextureMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextureMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The overseas vector map is a rendering choice; the stand-in draws no map, so it ignores it. */
    public void loadWorldVectorMap(boolean load) {
    }
}
