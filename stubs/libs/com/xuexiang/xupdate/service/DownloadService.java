// A replacement for XUpdate (com.github.xuexiangjys:XUpdate), which the registry doesn't serve: the service
// that downloads a new version through the app's HTTP service, shows the progress as a
// notification and then opens the package installer.
package com.xuexiang.xupdate.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.xuexiang.xupdate.UpdateManager;
import com.xuexiang.xupdate._XUpdate;
import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;
import com.xuexiang.xupdate.widget.IDownloadEventHandler;

import java.io.File;
import java.lang.ref.WeakReference;

public class DownloadService extends Service {
    private static final String CHANNEL_ID = "xupdate_channel_id";
    private static final int NOTIFY_ID = 1000;

    private static volatile boolean running;
    private static UpdateManager pendingManager;
    private static UpdateEntity pendingEntity;

    public NotificationManager mNotificationManager;
    public NotificationCompat.Builder mBuilder;

    public static boolean isRunning() {
        return running;
    }

    /** Starts downloading the entity's package with the manager's HTTP service into its cache directory. */
    public static void start(Context context, UpdateManager manager, UpdateEntity entity) {
        synchronized (DownloadService.class) {
            pendingManager = manager;
            pendingEntity = entity;
        }
        context.startService(new Intent(context, DownloadService.class));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        UpdateManager manager;
        UpdateEntity entity;
        synchronized (DownloadService.class) {
            manager = pendingManager;
            entity = pendingEntity;
            pendingManager = null;
            pendingEntity = null;
        }
        if (manager == null || running) {
            return START_NOT_STICKY;
        }
        running = true;
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            mNotificationManager.createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, "版本更新", NotificationManager.IMPORTANCE_LOW));
        }
        mBuilder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(getApplicationInfo().icon != 0 ? getApplicationInfo().icon : android.R.drawable.stat_sys_download)
                .setContentTitle("开始下载")
                .setOngoing(true);
        String url = entity.getDownloadUrl();
        String fileName = url.substring(url.lastIndexOf('/') + 1);
        manager.updateHttpService.download(url, manager.apkCacheDir, fileName, new FileDownloadCallBack());
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        running = false;
        super.onDestroy();
    }

    /**
     * Hears one download: the app's progress listener shows the progress in the notification (and in the
     * prompt listening to the download, if any), then the installer or the error.
     */
    public class FileDownloadCallBack implements IUpdateHttpService.DownloadCallback {
        public final DownloadService this$0 = DownloadService.this;
        public final Handler mMainHandler = new Handler(Looper.getMainLooper());
        public WeakReference<IDownloadEventHandler> mDownloadEventHandler;
        public boolean mIsCancel;
        public int mOldRate;

        @Override
        public void onStart() {
            mNotificationManager.notify(NOTIFY_ID, mBuilder.build());
        }

        /** On the main thread: the prompt listening to the download, if any, shows the progress. */
        @Override
        public void onProgress(float progress, long total) {
            IDownloadEventHandler handler = mDownloadEventHandler != null ? mDownloadEventHandler.get() : null;
            if (handler != null) {
                handler.handleProgress(progress);
            }
        }

        @Override
        public void onSuccess(File file) {
            mMainHandler.post(() -> {
                mNotificationManager.cancel(NOTIFY_ID);
                Intent install = new Intent(Intent.ACTION_VIEW)
                        .setDataAndType(FileProvider.getUriForFile(DownloadService.this,
                                getPackageName() + ".updateFileProvider", file), "application/vnd.android.package-archive")
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(install);
                stopSelf();
            });
        }

        @Override
        public void onError(Throwable throwable) {
            mMainHandler.post(() -> {
                _XUpdate.onUpdateError(4000, throwable.getMessage());
                mNotificationManager.cancel(NOTIFY_ID);
                stopSelf();
            });
        }
    }
}
