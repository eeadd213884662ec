/*
 * Shows where a car is: a toolbar with an up button, an address line and a map with one car
 * marker. The position and address come from three intent extras read in initData. Camera
 * placement and the marker wait for the map-loaded callback, which turns off the built-in map
 * controls, moves to the car at a fixed zoom, tilt and bearing, clears the map and adds the
 * marker. The remaining overrides forward lifecycle events to the map view.
 */
package com.valtatec.jlridecar.ui;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.valtatec.jlridecar.R;

import permission.ui.BaseToolActivity;

public class CarLocationActivity extends BaseToolActivity {
    public MapView mapView;
    public AMap aMap;

    public TextView addressView;
    /**
     * Boxed, but filled by autoboxing from getDoubleExtra, so never null after initData; the
     * map-loaded callback reads them later.
     */
    public Double latitude;
    public Double longitude;

    /**
     * 布局
     *
     * @return int
     */
    @Override
    public final int getLayoutId() {
        return R.layout.activity_car_location;
    }

    @Override
    public final void initData(Bundle savedInstanceState) {
        Toolbar toolbar = findViewById(R.id.movieToolbar);
        toolbar.setTitle(R.string.location_car);
        // setElevation takes pixels, not dp.
        toolbar.setElevation(10);
        setSupportActionBar(toolbar);
        androidx.appcompat.app.ActionBar supportActionBar = getSupportActionBar();
        if(null != supportActionBar){
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setHomeButtonEnabled(true);
        }

        mapView = findViewById(R.id.locationMapView);
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();

        addressView = findViewById(R.id.addressDesc);

        final Intent intent = getIntent();
        // Missing extras default to 0, so the camera and the marker go to latitude 0, longitude 0.
        latitude = intent.getDoubleExtra("car_locate_lat", 0);
        longitude = intent.getDoubleExtra("car_locate_lon", 0);
        final String address = intent.getStringExtra("car_locate_address");

        addressView.setText(address);

        // All map setup waits for this callback, which reads latitude and longitude only when it
        // runs.
        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                    // 控制是否显示默认的地图控件  个性化地图控制接口
                    final UiSettings uiSettings = aMap.getUiSettings();
                    uiSettings.setCompassEnabled(false);//设置指南针图标是否显示
                    uiSettings.setScaleControlsEnabled(false);	//设置比例尺控件是否可见
                    uiSettings.setMyLocationButtonEnabled(false);//设置定位按钮是否显示
                    uiSettings.setRotateGesturesEnabled(false);
                    uiSettings.setZoomControlsEnabled(false);

                    // 设置地图的缩放级别
                    aMap.moveCamera(CameraUpdateFactory.newCameraPosition(
                            new CameraPosition(new LatLng(latitude, longitude),
                                    16f,    //缩放级别
                                    30,       //倾斜角度
                                    30)));  //视角朝向

                    aMap.showIndoorMap(true);
                    // Clearing first leaves exactly one car marker on the map each time this runs.
                    aMap.clear();

                    aMap.addMarker(new MarkerOptions()

                    .position(new LatLng(latitude, longitude))

                    .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_car_location))));

            }
        });
    }

    @Override
    public final void onDestroy() {
        // The activity is destroyed before the map view here, unlike the pause and resume order.
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Up is enabled in initData; it just finishes this screen, and returning true marks
            // the event as handled.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // The map saves its state into the same bundle after the activity's own state.
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }
}
