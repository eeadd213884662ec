/*
 * Draws one trip, received as JSON in the "tracks" extra, as a polyline on a map view. drawTrack
 * parses the extra, builds the line from the trip's points and fits the camera to them. onStart
 * calls it and onStop removes the overlays through clearOverlays, so the line is redrawn each time
 * the screen is shown again. The other lifecycle methods forward their callbacks to the map view.
 */
package com.valtatec.jlridecar.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.valtatec.commonNet.model.response.TrackCarResponse;
import com.valtatec.jlridecar.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;

import com.fasterxml.jackson.databind.ObjectMapper;

import permission.ui.BaseActivity;

public class TrackMapActivity extends BaseActivity {

    /**
     * Overlays added to the map; clearOverlays removes each from the map and empties both lists.
     */
    public final LinkedList<Polyline> polylines = new LinkedList<>();
    public final LinkedList<Marker> markers = new LinkedList<>();

    public TextureMapView mapView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_track_map;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        mapView = (TextureMapView) findViewById(R.id.map);

        // Starting zoom is 12 with the zoom buttons hidden; the camera later moves to fit the
        // track when it has points.
        mapView.getMap().moveCamera(CameraUpdateFactory.zoomTo(12));
        mapView.getMap().getUiSettings().setZoomControlsEnabled(false);

        mapView.loadWorldVectorMap(true);

        // The map view's own lifecycle starts here with the saved state; the overrides below
        // forward the later callbacks.
        mapView.onCreate(savedInstanceState);

        ImmersionBar.with(this)
                .transparentStatusBar()
                .navigationBarDarkIcon(true)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    public void onStart() {
        super.onStart();
        drawTrack();
    }

    private void drawTrack() {
        TrackCarResponse track = null;
        Intent intent = getIntent();

        // A missing, empty or unparseable extra leaves track null, which closes the screen.
        if (intent.hasExtra("tracks")) {

            String tracks = intent.getStringExtra("tracks");
            if (!TextUtils.isEmpty(tracks)) {
                try {

                    ObjectMapper mapper = new ObjectMapper();
                    track = mapper.readValue(tracks, TrackCarResponse.class);
                } catch (IOException e) {
                }
            }
        }

        if (null == track) {
            finish();
            return;
        }

        ArrayList<ArrayList<String>> locus = track.getLocus();

        LatLngBounds.Builder boundBuilder = new LatLngBounds.Builder();
        boolean hasPoint = false;
        PolylineOptions polylineOptions = new PolylineOptions();
        polylineOptions.color(Color.parseColor("#FF9800")).width(20);
        for (ArrayList<String> locusItem : locus) {

            // each point is stored as [longitude, latitude]
            String lon = locusItem.get(0);
            String lat = locusItem.get(1);
            // break ends the whole loop, so the line stops at the first point with a blank
            // latitude or longitude and later points are not drawn.
            if (TextUtils.isEmpty(lat)) {
                break;
            } else if (TextUtils.isEmpty(lon)) {
                break;
            } else {
                // LatLng takes latitude first, the reverse of the stored order.
                LatLng latLng = new LatLng(Double.parseDouble(lat), Double.parseDouble(lon));
                polylineOptions.add(latLng);
                boundBuilder.include(latLng);
                hasPoint = true;
            }
        }

        // The polyline is added and tracked even with no points; the camera moves only when at
        // least one point was read, fitting all of them with a padding of 30.
        Polyline polyline = mapView.getMap().addPolyline(polylineOptions);

        polylines.add(polyline);
        if (hasPoint) {
            mapView.getMap().animateCamera(CameraUpdateFactory.newLatLngBounds(boundBuilder.build(), 30));
        }

    }

    public void clearOverlays() {

        for (Polyline polyline : polylines) {
            polyline.remove();
        }
        for (Marker marker : markers) {
            marker.remove();
        }

        markers.clear();
        polylines.clear();
    }

    //*********************************************************************************************
    //*
    //*  MapView Lifecycle Impl.
    //*
    //*********************************************************************************************

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Clears the old track, then replaces the intent so that the getIntent call in drawTrack
        // reads the new extra. A started screen draws the new track at once.
        clearOverlays();
        setIntent(intent);
        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            drawTrack();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // The map view writes its state into the bundle before super saves the rest.
        mapView.onSaveInstanceState(savedInstanceState);
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onStop() {
        // Removing overlays here pairs with the draw in onStart, so a restart does not stack a
        // second copy of the line.
        clearOverlays();
        super.onStop();
    }


    static {
        new ArrayList<Integer>() {
            {
                add(Color.parseColor("#03A9F4"));
                add(Color.parseColor("#F44336"));
                add(Color.parseColor("#4CAF50"));
                add(Color.parseColor("#CDDC39"));
                add(Color.parseColor("#FF9800"));
                add(Color.parseColor("#9C27B0"));
            }
        };
    }


}
