package app.track;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import app.track.ipc.TrackCallback;
import app.track.ipc.TrackInterface;

/**
 * The tracking service's side of TrackInterface: once tracking is started for a terminal it
 * gathers the phone's location every config.sendInterval seconds and reports each point, as JSON
 * {lat, lon, time}, to the subscribed callback, with the start, stop and errors of tracking.
 */
@SuppressLint("MissingPermission")
public final class LocationTracker extends TrackInterface.Stub implements LocationListener {
    private static final String TAG = "LocationTracker";

    public final Context context;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public TrackerConfig config = new TrackerConfig();
    public TrackCallback callback;
    public long serviceId;
    public long terminalId;
    /**
     * The track (trip) that new points belong to.
     */
    public long trackId;
    public boolean tracking;
    public boolean gathering;
    private final Runnable timeoutTask = () -> report(2, "no location fix");

    public LocationTracker(Context context) {
        this.context = context;
    }

    @Override
    public void subscribe(boolean notifyNow, TrackCallback callback) {
        this.callback = callback;
        if (notifyNow && tracking) {
            report(1, "");
        }
    }

    @Override
    public void setSettings(TrackerConfig config) {
        if (config != null) {
            this.config = config;
        }
        if (gathering) {
            stopUpdates();
            startUpdates();
        }
    }

    /**
     * Starts tracking the terminal within the profile; gathering starts with {@link #start()}.
     */
    public void startTracking(long serviceId, long terminalId, TrackerConfig config) {
        this.serviceId = serviceId;
        this.terminalId = terminalId;
        if (config != null) {
            this.config = config;
        }
        tracking = true;
        report(1, "");
    }

    /**
     * Makes the points gathered from now on part of the given track.
     */
    @Override
    public void seek(long position) {
        trackId = position;
    }

    @Override
    public void start() {
        if (!tracking) {
            report(2, "tracking is not started");
            return;
        }
        if (!gathering) {
            gathering = true;
            startUpdates();
        }
    }

    @Override
    public void stop() {
        stopUpdates();
        gathering = false;
        if (tracking) {
            tracking = false;
            report(4, "");
        }
    }

    /**
     * Stops gathering only; tracking goes on and gathering can start again.
     */
    @Override
    public void gatherStop() {
        if (gathering) {
            stopUpdates();
            gathering = false;
            report(3, "");
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        handler.removeCallbacks(timeoutTask);
        if (config.timeout > 0) {
            handler.postDelayed(timeoutTask, config.timeout * 1000L);
        }
        JSONObject point = new JSONObject();
        try {
            point.put("lat", location.getLatitude());
            point.put("lon", location.getLongitude());
            point.put("time", location.getTime());
        } catch (JSONException e) {
            return;
        }
        report(5, point.toString());
    }

    private void startUpdates() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        long interval = Math.max(1, config.sendInterval) * 1000L;
        try {
            if (config.mode != 3) {
                manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, interval, 0f, this, Looper.getMainLooper());
            }
            if (config.mode != 1) {
                manager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, interval, 0f, this, Looper.getMainLooper());
            }
        } catch (SecurityException | IllegalArgumentException e) {
            report(2, e.getMessage());
            return;
        }
        if (config.timeout > 0) {
            handler.postDelayed(timeoutTask, config.timeout * 1000L);
        }
    }

    private void stopUpdates() {
        handler.removeCallbacks(timeoutTask);
        ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(this);
    }

    /**
     * Tells the subscriber: 1 start, 2 error, 3 pause, 4 stop, 5 point.
     */
    private void report(int event, String data) {
        TrackCallback target = callback;
        if (target == null) {
            return;
        }
        try {
            switch (event) {
                case 1:
                    target.onTrackStart((int) trackId, data);
                    break;
                case 2:
                    target.onTrackError((int) trackId, data);
                    break;
                case 3:
                    target.onTrackPause((int) trackId, data);
                    break;
                case 4:
                    target.onTrackStop((int) trackId, data);
                    break;
                default:
                    target.onTrackPoint((int) trackId, data);
                    break;
            }
        } catch (RemoteException e) {
            Log.w(TAG, "track callback failed", e);
        }
    }
}
