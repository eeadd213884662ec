// A replacement for AMap's MapView (AMap's renderer needs native code): a plain view that holds one
// AMap keeping the map's state; it draws nothing but a flat background.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.autonavi.amap.mapcore.interfaces.IMapFragmentDelegate;

public class MapView extends FrameLayout {
    private final AMap map;
    private final IMapFragmentDelegate delegate;

    public MapView(Context context) {
        this(context, null, 0);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, Math.max(0, defStyleAttr));
        BitmapDescriptorFactory.setContext(context);
        setBackgroundColor(Color.rgb(0xEE, 0xEB, 0xE3));
        map = new AMap(this);
        delegate = new IMapFragmentDelegate() {
            @Override
            public void setOptions(AMapOptions options) {
                if (options != null) map.applyOptions(options);
            }
        };
    }

    public AMap getMap() {
        return map;
    }

    protected IMapFragmentDelegate getMapFragmentDelegate() {
        return delegate;
    }

    /** Restores the camera that onSaveInstanceState wrote. */
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey("amap.camera.lat")) {
            map.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(
                    new LatLng(savedInstanceState.getDouble("amap.camera.lat"), savedInstanceState.getDouble("amap.camera.lng")),
                    savedInstanceState.getFloat("amap.camera.zoom"), savedInstanceState.getFloat("amap.camera.tilt"),
                    savedInstanceState.getFloat("amap.camera.bearing"))));
        }
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onLowMemory() {
    }

    public void onDestroy() {
        map.onDestroy();
    }

    public void onSaveInstanceState(Bundle outState) {
        CameraPosition camera = map.getCameraPosition();
        outState.putDouble("amap.camera.lat", camera.target.latitude);
        outState.putDouble("amap.camera.lng", camera.target.longitude);
        outState.putFloat("amap.camera.zoom", camera.zoom);
        outState.putFloat("amap.camera.tilt", camera.tilt);
        outState.putFloat("amap.camera.bearing", camera.bearing);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (right > left && bottom > top) {
            post(new Runnable() {
                @Override
                public void run() {
                    map.onLaidOut();
                }
            });
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return map.onTouchEvent(event);
    }
}
