/*
 * Sticky service that drives one process-wide RemoteTrackClient through intent actions. onCreate
 * builds the static client once and pushes two settings updates to its remote interface when that
 * interface is present. onStartCommand dispatches on the action: it starts tracking after
 * verification, stops tracking, or starts or stops gathering. After every command it asks to stop
 * itself if the client does not report tracking as started. Binding returns a LocationTracker for
 * this service.
 */
package com.valtatec.jlridecar.amap.track;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.widget.Toast;

import app.camera.TaskDispatchRunnable;
import app.track.LocationTracker;
import app.track.RemoteTrackClient;
import app.track.ResultCallback;
import app.track.TrackConfig;
import app.track.TrackerConfig;

import app.track.ipc.TrackInterface;

public class TrackService extends Service {
    /**
     * Id of the most recent start command, passed to stopSelfResult so that only the latest
     * command can stop the service.
     */
    public int startId;
    /**
     * stopQueued records whether the last command asked to stop. taskRemoved is set when the task
     * is swiped away and cleared by every new command.
     */
    public boolean stopQueued, taskRemoved;
    /**
     * Static, so service instances in the same process share it. It is created only in onCreate,
     * and every action branch assumes it is non-null.
     */
    public static RemoteTrackClient tracker;

    @Override
    public final IBinder onBind(Intent intent) {
        return new LocationTracker(this);
    }

    @Override
    public final void onTaskRemoved(Intent rootIntent) {
        taskRemoved = true;
    }

    @Override
    public final void onCreate() {
        if (tracker == null) {
            tracker = new RemoteTrackClient(getApplicationContext());
            TrackerConfig config = tracker.config;
            config.sendInterval = 5;
            config.timeout = 30;
            // The settings are only sent while the remote interface is connected. If remote is
            // null, the values stay only on the client's config object.
            TrackInterface remote = tracker.remote;
            if (remote != null) {
                try {
                    remote.setSettings(config);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            // A second update re-reads the config and sets mode, then sends the whole config again
            // as a separate setSettings call.
            config = tracker.config;
            config.mode = 2;
            remote = tracker.remote;
            if (remote != null) {
                try {
                    remote.setSettings(config);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        this.startId = startId;
        taskRemoved = false;
        // START_STICKY restarts can deliver a null intent. That case, and any unknown action,
        // matches no branch, so only the stop check below runs.
        String action = intent == null ? null : intent.getAction();
        // 无 action 时按初始化处理，避免 switch 遇到 null
        if (action == null) action = "com.JLink.trace.trackService.ACTION_INIT";
        switch (action) {
            case "com.JLink.trace.trackService.TRACKER_START": {
                String terminal = null;
                if (intent != null) {
                    terminal = intent.getStringExtra("extra_terminal_name");
                    // An empty terminal name is treated as missing, so the start is refused with a
                    // toast.
                    if (TextUtils.isEmpty(terminal)) terminal = null;
                }
                if (terminal == null) {
                    Toast.makeText(this, "未指定终端", Toast.LENGTH_SHORT).show();
                } else {
                    long serverId = intent == null ? 0L : intent.getLongExtra("extra_server_id", 0L);
                    // A missing or non-positive server id falls back to the default profile. For
                    // example, an extra of 0 gives TrackConfig.DEFAULT_PROFILE_ID.
                    if (serverId <= 0L) serverId = TrackConfig.DEFAULT_PROFILE_ID;
                    boolean addTrackPoint = intent != null && intent.getBooleanExtra("extra_add_track", false);
                    final int startGather = intent != null && intent.getBooleanExtra("extra_auto_gather", false) ? 1 : 0;
                    // When tracking is already running, only an auto-gather request has an effect,
                    // and it is posted as a task. Otherwise the delayed message is queued before
                    // the verified start begins.
                    if (tracker.started.get()) {
                        if (startGather == 1) tracker.handler.post(new TaskDispatchRunnable(5, tracker));
                    } else {
                        if (startGather == 1) {
                            // 自动采集：延迟 10 秒发送 1033 消息
                            tracker.handler.sendEmptyMessageDelayed(1033, 10000L);
                        }
                        // addTrackPoint, serverId and terminal travel in the ResultCallback that
                        // receives the outcome of startAfterVerifying.
                        tracker.startAfterVerifying(serverId, terminal, new ResultCallback(tracker, addTrackPoint, serverId, terminal));
                    }
                }
                break;
            }
            case "com.JLink.trace.trackService.TRACKER_STOP": {
                // The stop call is only made when the client reports tracking as started and the
                // remote interface is connected.
                if (tracker.started.get()) {
                    TrackInterface remote = tracker.remote;
                    if (remote != null) {
                        try {
                            remote.stop();
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            }
            case "com.JLink.trace.trackService.GATHER_START": {
                tracker.gatherStart();
                break;
            }
            case "com.JLink.trace.trackService.GATHER_STOP": {
                // The gather stop is sent only while gathering is flagged and the remote interface
                // exists.
                if (tracker.gathering.get()) {
                    TrackInterface remote = tracker.remote;
                    if (remote != null) {
                        try {
                            remote.gatherStop();
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            }
        }
        stopQueued = false;
        // 未在追踪时停止服务
        if (!tracker.started.get()) {
            // Below Android P, once the task was removed, the service stops unconditionally.
            // Otherwise stopSelfResult stops it only if startId is still the latest, and its
            // result is kept in stopQueued.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P && taskRemoved) {
                stopSelf();
                stopQueued = true;
            } else {
                stopQueued |= stopSelfResult(this.startId);
            }
        }
        return START_STICKY;
    }
}
