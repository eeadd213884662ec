package app.track;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.valtatec.jlridecar.amap.track.TrackService;
import com.valtatec.jlridecar.base.App;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

import app.track.ipc.TrackCallback;
import app.track.ipc.TrackInterface;

/**
 * The app's handle on the tracking service: binds it, keeps its settings, starts tracking a
 * terminal once the terminal is verified, starts gathering, and follows the tracker's events in
 * started and gathering. Message 1033 on handler starts gathering. Each point is sent to the
 * tracking service (App.trackerUrl()) under the verified service and terminal ids and its track id.
 */
public final class RemoteTrackClient extends TrackCallback.Stub implements ServiceConnection {
    private static final String TAG = "RemoteTrackClient";

    public final Context context;
    public final TrackerConfig config = new TrackerConfig();
    public TrackInterface remote;
    public final AtomicBoolean started = new AtomicBoolean(false);
    public final AtomicBoolean gathering = new AtomicBoolean(false);
    public final Handler handler;
    private long pendingServerId;
    private String pendingTerminal;
    private ResultCallback pendingCallback;
    /**
     * The service and terminal of the terminal verified last, which the points belong to.
     */
    public long serviceId;
    public long terminalId;

    public RemoteTrackClient(Context context) {
        this.context = context;
        this.handler = new Handler(Looper.getMainLooper(), message -> {
            if (message.what == 1033) {
                requestGather();
                return true;
            }
            return false;
        });
        context.bindService(new Intent(context, TrackService.class), this, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        IInterface local = binder.queryLocalInterface("com.valtatec.jlridecar.ITrackInterface");
        remote = local instanceof TrackInterface ? (TrackInterface) local : new TrackInterface.Stub.Proxy(binder);
        try {
            remote.subscribe(true, this);
            remote.setSettings(config);
        } catch (RemoteException e) {
            Log.w(TAG, "tracker setup failed", e);
        }
        if (pendingCallback != null) {
            verify();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        remote = null;
        started.set(false);
        gathering.set(false);
    }

    /**
     * Verifies the terminal, then hands its id to the callback, which starts tracking; waits for
     * the service when it is not bound yet.
     */
    public void startAfterVerifying(long serverId, String terminal, ResultCallback callback) {
        pendingServerId = serverId;
        pendingTerminal = terminal;
        pendingCallback = callback;
        if (remote != null) {
            verify();
        }
    }

    /**
     * A terminal is known by its name within a profile; a name seen for the first time is
     * registered with the next free id.
     */
    private void verify() {
        ResultCallback callback = pendingCallback;
        pendingCallback = null;
        SharedPreferences terminals = context.getSharedPreferences("track_terminals", Context.MODE_PRIVATE);
        String key = pendingServerId + "/" + pendingTerminal;
        long terminalId = terminals.getLong(key, 0L);
        if (terminalId == 0L) {
            terminalId = terminals.getLong("next_id", 1L);
            terminals.edit().putLong(key, terminalId).putLong("next_id", terminalId + 1).apply();
        }
        serviceId = pendingServerId;
        this.terminalId = terminalId;
        callback.onVerified(terminalId);
    }

    /**
     * Starts gathering points, if tracking runs.
     */
    public void requestGather() {
        TrackInterface tracker = remote;
        if (tracker == null || !started.get()) {
            return;
        }
        try {
            tracker.start();
            gathering.set(true);
        } catch (RemoteException e) {
            Log.w(TAG, "start gathering failed", e);
        }
    }

    public void gatherStart() {
        requestGather();
    }

    @Override
    public void onTrackStart(int trackId, String trackPoint) {
        started.set(true);
    }

    @Override
    public void onTrackPoint(int trackId, String trackPoint) {
        String server = App.trackerUrl();
        if (server == null) {
            Log.d(TAG, "no tracking service for track point " + trackPoint);
            return;
        }
        Map<String, String> ids = new HashMap<>();
        ids.put("serviceId", String.valueOf(serviceId));
        ids.put("terminalId", String.valueOf(terminalId));
        ids.put("trackId", String.valueOf(trackId));
        try {
            new ANRequest(new ANRequest.PostRequestBuilder<>(server + "/service/{serviceId}/terminal/{terminalId}/track/{trackId}/point")
                    .addPathParameter(ids)
                    .addJSONObjectBody(new JSONObject(trackPoint)))
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            if (response.optInt("code", -1) != 0) {
                                Log.w(TAG, "track point refused: " + response.optString("msg"));
                            }
                        }

                        @Override
                        public void onError(ANError error) {
                            Log.w(TAG, "track point not sent", error);
                        }
                    });
        } catch (JSONException e) {
            Log.w(TAG, "track point unreadable: " + trackPoint, e);
        }
    }

    @Override
    public void onTrackPause(int trackId, String trackPoint) {
        gathering.set(false);
    }

    @Override
    public void onTrackError(int trackId, String trackPoint) {
        Log.w(TAG, "track error " + trackPoint);
    }

    @Override
    public void onTrackStop(int trackId, String trackPoint) {
        started.set(false);
        gathering.set(false);
    }
}
