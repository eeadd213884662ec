/*
 * Route-planning screen that puts a map view under a route bar and fills the bar from a JSON
 * extra. initData styles the status bar, starts the map, centres it on the last known fix, then
 * reads key_end_poi and uses NaviHelper to parse an origin, waypoints and a destination for the
 * route bar. It ends by requesting location permissions through a static list and a callback that
 * carries the same JSON. ErrorCallback and onRouteCalculated both close the progress dialog; the
 * error path also logs the error data and shows a toast.
 */
package com.valtatec.jlridecar.ui;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import navi.CalculateCallback;

import permission.PermissionHelper;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.gyf.immersionbar.BarParams;
import com.gyf.immersionbar.ImmersionBar;
import com.valtatec.jlridecar.R;
import com.valtatec.jlridecar.amap.widget.AMapView;
import com.valtatec.jlridecar.amap.widget.RouteBar;
import com.valtatec.jlridecar.amap.widget.calculate.CalculateView;

import errors.ErrorCodes;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import model.LocationInfo;

import playback.ui.SwitchClickListener;

import org.json.JSONException;
import org.json.JSONObject;

import permission.ui.BaseActivity;

import route.CalculateViewListener;

import navi.support.NaviHelper;

import app.listener.MyLocationListener;

import app.bellano.Logger2;

public class CalculateActivity extends BaseActivity implements RouteBar.RouteBarListener {

    //. 地图
    public AMapView mapView;
    public RouteBar routeBar;
    public String endPoi;

    public final AtomicReference<RegeocodeAddress> currentAddress = new AtomicReference<>(null);

    @Override
    public final int getLayoutId() {
        return R.layout.activity_calculate;
    }

    @Override
    public final void initData(Bundle savedInstanceState) {

        ImmersionBar immersionBar = ImmersionBar.with(this);
        BarParams barParams = immersionBar.getBarParams();
        barParams.statusBarAlpha = 0.01f;
        barParams.statusBarTempAlpha = 0.01f;
        // These calls only record settings on the builder; init() applies them, so it has to come
        // last.
        immersionBar.titleBar(R.id.routeBar);
        immersionBar.statusBarDarkFont(true);
        immersionBar.statusBarColor(android.R.color.white);
        immersionBar.init();

        mapView = (AMapView) findViewById(R.id.map);
        mapView.onCreate(savedInstanceState);
        // The map view gets lifecycle events as an observer and also through the direct calls in
        // the overrides below.
        getLifecycle().addObserver(mapView);
        mapView.setMyLocationType(0);

        // getMyLocation can be null before the first fix; the camera then stays at its default,
        // and later fixes go to MyLocationListener.
        final Location location = mapView.map.getMyLocation();
        if(null != location){
            float zm = 16.8F;
            final CameraUpdate update = CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), zm);
            mapView.map.moveCamera(update);
        }

        mapView.getMap().setOnMyLocationChangeListener(new MyLocationListener(this));

        routeBar = (RouteBar) findViewById(R.id.routeBar);
        routeBar.setOnBackClickListener(new SwitchClickListener(4, this));
        routeBar.setOnRouteListener(this);

        this.routeLineView = findViewById(R.id.routeLine);
        this.routeLineView.map = mapView.getMap();
        // An empty anonymous implementation, so the view gets a listener with no methods
        // overridden.
        this.routeLineView.listener = new CalculateViewListener() {};

        Intent intent = getIntent();
        // If the extra is missing, endPoi stays null and both JSON blocks below are skipped.
        if (( null != intent) && intent.hasExtra("key_end_poi")) {
            this.endPoi = intent.getStringExtra("key_end_poi");
        }

        // 设置route

        LocationInfo start = null;
        // The same string is parsed again for the destination; a JSONException only prints its
        // trace, leaving start null.
        if (!TextUtils.isEmpty(this.endPoi)) {
            try {
                JSONObject json = new JSONObject(this.endPoi);
                if (json.has("originating")) {
                    JSONObject originating = json.optJSONObject("originating");
                    if (originating != null) {
                        start = NaviHelper.parsePoint(originating);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Called even when endPoi is null or empty, unlike the two guarded blocks around it.
        List wayPoints = NaviHelper.parseByWay(this.endPoi);
        LocationInfo end = null;
        if (!TextUtils.isEmpty(this.endPoi)) {
            try {
                JSONObject json = new JSONObject(this.endPoi);
                if (json.has("destination")) {
                    JSONObject destination = json.optJSONObject("destination");
                    if (destination != null) {
                        end = NaviHelper.parsePoint(destination);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // start and end can both arrive here as null.
        routeBar.setRoutePoints(start, wayPoints, end);

        // This list is static, so every instance of this activity shares it and each initData
        // refills it.
        permissions.clear();
        permissions.addAll( PermissionHelper.locationPermissions());
        PermissionHelper.request(this, this, "获取当前位置为您提供导航服务",
                new RouteLocationPermissionCallback(this, endPoi), permissions);
    }


    @Override
    public final void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public final void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        mapView.onSaveInstanceState(outState);
        // The observer is removed after the map state is saved, so from here on the map view is
        // driven only by the direct calls in these overrides.
        getLifecycle().removeObserver(mapView);
        super.onSaveInstanceState(outState);
    }

    @Override
    public final void onLowMemory() {
        mapView.onLowMemory();
        super.onLowMemory();
    }

    @Override
    public final void onDestroy() {
        Logger2.log("销毁");
        mapView.onDestroy();
        super.onDestroy();
    }

    public CalculateView routeLineView;


    /**
     * A named, empty subclass of ArrayList<String>, used as the type of the static permissions
     * list.
     */
    static class PermissionList extends ArrayList<String>{

    }

    /**
     * One callback instance per activity, built when the activity is constructed.
     */
    public final ErrorCallback routeCallback = new ErrorCallback();

    public final class ErrorCallback implements CalculateCallback {
        public final CalculateActivity this$0 = CalculateActivity.this;


        @Override
        public final void onError(int errorCode, String errorMessage, String error_data) {
            CalculateActivity.this.dismissProgressDialog();

            Logger2.write("calculate.json" , error_data);
            // 进行异常的数据处理。
            final String message = TextUtils.isEmpty(errorMessage) ? ErrorCodes.getMessage(errorCode) : errorMessage;
            Toast.makeText(CalculateActivity.this, message, Toast.LENGTH_SHORT).show();
        }
    }

    /** A route came back: the planning progress goes away. */
    public final void onRouteCalculated() {
        dismissProgressDialog();
    }

    public final static PermissionList permissions = new PermissionList();


}
