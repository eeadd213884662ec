package com.valtatec.jlridecar.ui;

import java.util.ArrayList;

import result.PermissionResultCallback;

/**
 * The route screen's location permission result. Granted: the map shows and follows the
 * user's position, which the route's "my location" point and the address lookups need.
 */
public final class RouteLocationPermissionCallback implements PermissionResultCallback {
    public final CalculateActivity activity;
    public final String endPoi;

    public RouteLocationPermissionCallback(CalculateActivity activity, String endPoi) {
        this.activity = activity;
        this.endPoi = endPoi;
    }

    @Override
    public void onPermissionResult(boolean allGranted, ArrayList<String> denied) {
        if (!allGranted || activity.isFinishing()) return;
        activity.mapView.getMap().setMyLocationEnabled(true);
        activity.mapView.locationEnabled.set(true);
        activity.mapView.setTrackingEnabled(true);
    }
}
