package androidx.media3.exoplayer.analytics;

import com.valtatec.jlridecar.ui.CalculateActivity;

import java.util.ArrayList;

import result.PermissionResultCallback;

/**
 * The route screen's location permission result (R8 name). Granted: the map shows and follows the
 * user's position, which the route's "my location" point and the address lookups need.
 */
public final class h_2 implements PermissionResultCallback {
    public final CalculateActivity activity;
    public final String endPoi;

    public h_2(CalculateActivity activity, String endPoi) {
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
