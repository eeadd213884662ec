/*
 * MapView subclass that sets up AMap options from XML attributes and manages a follow-my-location
 * mode. The constructor applies the styled attributes through the map delegate and enables the
 * location layer. It then registers itself as the touch listener and the shared MyLocationGeocoder
 * as the location-change listener. Turning tracking on recentres and zooms the camera and
 * reapplies the location style. Turning it off posts a front-of-queue message to the
 * LooperHandler, and a map touch triggers that once through locationEnabled. The ViewSource from
 * setMyLocation supplies the button whose icon mirrors the tracking state.
 */
package com.valtatec.jlridecar.amap.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.location.Location;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.autonavi.amap.mapcore.interfaces.IMapFragmentDelegate;
import com.valtatec.jlridecar.R;

import app.listeners.ViewClickListener;
import app.mapsearch.MyLocationGeocoder;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

import looper.LooperHandler;
import source.ViewSource;
import maphost.MapHostAdapter;
import callback.LooperCallback;
import maphost.MapLocationHost;
import maphost.MapTouchHost;
import maphost.MapClickHost;

public class AMapView extends MapView implements MapLocationHost, MapTouchHost, MapClickHost, AMap.OnMapTouchListener, androidx.lifecycle.LifecycleObserver {
    public static final int DEFAULT_STATE = 0;

    /**
     * Set in the constructor from the map's actual location-layer state. onTouch clears it with
     * compareAndSet.
     */
    public final AtomicBoolean locationEnabled = new AtomicBoolean(false);
    /**
     * Holds the colours, width and type that applyLocationStyle reads each time it builds a style.
     */
    public final LocationStyle locationStyle = new LocationStyle();
    public final AMap map;

    /**
     * Null until setMyLocation is called with a non-null holder, so setTrackingEnabled checks it
     * before touching the icon.
     */
    public ViewSource<? extends View> searchHolder;
    /**
     * Replaced with a new handler each time tracking is enabled. Disabling only signals it when it
     * exists and has a callback.
     */
    public LooperHandler<Object> looperHandler;

    public AMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, -1);
        map = getMap();

        // Indices refer to R.styleable.AMapView; each second argument is the default when the
        // attribute is unset.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AMapView);
        try {
            WeakReference<AMapView> self = new WeakReference<>(this);
            AMapOptions options = new AMapOptions();
            options.mapType(typedArray.getInteger(R.styleable.AMapView_amap_d_mapType, AMap.MAP_TYPE_NORMAL));
            options.compassEnabled(typedArray.getBoolean(R.styleable.AMapView_amap_a_compassEnabled, true));
            options.rotateGesturesEnabled(typedArray.getBoolean(R.styleable.AMapView_amap_e_rotateGesturesEnabled, true));
            options.scaleControlsEnabled(typedArray.getBoolean(R.styleable.AMapView_amap_f_scaleControlsEnabled, false));
            options.scrollGesturesEnabled(typedArray.getBoolean(R.styleable.AMapView_amap_g_scrollGesturesEnabled, true));
            options.tiltGesturesEnabled(typedArray.getBoolean(R.styleable.AMapView_amap_h_tiltGesturesEnabled, true));
            options.zoomControlsEnabled(typedArray.getBoolean(R.styleable.AMapView_amap_k_zoomControlsEnabled, true));
            options.zoomGesturesEnabled(typedArray.getBoolean(R.styleable.AMapView_amap_j_zoomGesturesEnabled, true));
            options.zOrderOnTop(typedArray.getBoolean(R.styleable.AMapView_amap_i_zOrderOnTop, true));
            options.logoPosition(typedArray.getInteger(R.styleable.AMapView_amap_c_logoPosition, AMapOptions.LOGO_POSITION_BOTTOM_LEFT));
            // Options are applied to the delegate before the location layer is switched on below.
            self.get().getMapDelegate().setOptions(options);

            boolean locationEnabled = typedArray.getBoolean(R.styleable.AMapView_amap_b_myLocationEnabled, true);
            map.setMyLocationEnabled(locationEnabled);
        } finally {
            // Recycled in finally, so the TypedArray is released even if reading an attribute
            // throws.
            typedArray.recycle();
        }

        // 单例
        final MyLocationGeocoder locationGeocoder = MyLocationGeocoder.SingletonHolder.instance;
        // The geocoder is a singleton, so each new AMapView points its mapHost at itself and the
        // most recently constructed view wins.
        locationGeocoder.mapHost = new MapHostAdapter(this);
        // Reads the layer state back from the map instead of reusing the attribute value.
        locationEnabled.set(map.isMyLocationEnabled());
        if (locationEnabled.get()) locationGeocoder.onLocationReady();

        map.setOnMapTouchListener(this);
        map.setOnMyLocationChangeListener(locationGeocoder);
    }
    public AMapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public <T extends View> void setMyLocation(ViewSource<T> holder) {
        if (holder == null) return;
        searchHolder = holder;
        searchHolder.my_location_bg().setOnClickListener(new ViewClickListener(0, this));
        boolean enabled = locationEnabled.get();
        // The icon shows the value of locationEnabled at the moment the holder is attached.
        searchHolder.my_location_bg().setImageResource(enabled ? R.drawable.ic_my_location_enabled : R.drawable.ic_my_location_disabled);
    }


    public final void setTrackingEnabled(boolean enabled) {
        if(searchHolder != null) {
            searchHolder.my_location_bg().setImageResource(enabled ? R.drawable.ic_my_location_enabled : R.drawable.ic_my_location_disabled);
        }
        if (enabled) {
            final Location location = map.getMyLocation();
            if (location != null) {
                // With a known fix the camera centres on it at zoom 16.8. Without one only the
                // zoom changes and the centre stays put.
                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 16.8f);
                map.moveCamera(cameraUpdate);
            } else {
                CameraUpdate cameraUpdate = CameraUpdateFactory.zoomTo(16.8f);
                map.moveCamera(cameraUpdate);
            }
            // Type 4 matches LocationStyle's default locationType.
            applyLocationStyle(4);
            looperHandler = new LooperHandler<>(getContext().getMainLooper(), new LooperCallback(this));
            MyLocationGeocoder.SingletonHolder.instance.onLocationReady();
        } else {
            if (looperHandler != null && looperHandler.callback != null) {
                Handler handler = looperHandler.handler;
                // The message has what = Integer.MIN_VALUE and is placed at the front, so it is
                // handled before anything already queued on the main looper.
                handler.sendMessageAtFrontOfQueue(handler.obtainMessage(Integer.MIN_VALUE, null));
            }
        }
    }

    /**
     * Stores the type first so the rebuilt style uses it. The anchor 0.5/0.35 puts the point at
     * the icon's horizontal centre, 35% down from its top.
     */
    public final void applyLocationStyle(int type) {
        locationStyle.locationType = type;
        MyLocationStyle myLocationStyle = new MyLocationStyle()
                .myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_location))
                .anchor(0.5F, 0.35F)
                .strokeColor(locationStyle.strokeColor)
                .strokeWidth(locationStyle.strokeWidth)
                .radiusFillColor(locationStyle.radiusFillColor)
                .myLocationType(locationStyle.locationType)
                .showMyLocation(locationStyle.showLocation);
        map.setMyLocationStyle(myLocationStyle);
    }

    public IMapFragmentDelegate getMapDelegate() {
        return super.getMapFragmentDelegate();
    }

    /**
     * Public alias for applyLocationStyle. It also updates locationStyle.locationType.
     */
    public void setMyLocationType(int type) {
        applyLocationStyle(type);
    }

    public void setOnMapTouchListener(Callback listener) {
    }

    // 触摸地图时取消定位跟随
    @Override
    public final void onTouch(MotionEvent motionEvent) {
        // compareAndSet runs the disable only when following was on, so repeated touches during
        // one gesture call setTrackingEnabled(false) just once.
        if (locationEnabled.compareAndSet(true, false)) {
            setTrackingEnabled(false);
        }
    }

    // 地图触摸回调
    public interface Callback {
        void onEvent();
    }

    /**
     * Default values for the location marker, read by applyLocationStyle.
     */
    public static final class LocationStyle {
        public int locationType = 4;

        public int radiusFillColor = Color.argb(10, 0, 0, 180);//透明度范围为 0~255
        /**
         * The ring stroke is far more opaque (alpha 180) than the fill (alpha 10).
         */
        public int strokeColor = Color.argb(180, 3, 145, 255);
        public float strokeWidth = 3.0f;
        public boolean showLocation = true;
    }
}
