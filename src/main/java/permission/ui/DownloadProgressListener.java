/*
 * Turns download progress events into update-service progress reports and a notification. Each
 * event yields a whole percentage. The UI handler and the notification are refreshed only when
 * that percentage moves far enough from the last shown value kept in mOldRate, and nothing happens
 * once the download is cancelled.
 */
package permission.ui;

import android.app.Notification;
import android.os.Looper;

import androidx.core.app.NotificationCompat;

import com.valtatec.jlridecar.R;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;
import com.xuexiang.xupdate.service.DownloadService;
import com.xuexiang.xupdate.utils.UpdateUtils;
import com.xuexiang.xupdate.widget.IDownloadEventHandler;

import java.lang.ref.WeakReference;

public final class DownloadProgressListener implements com.androidnetworking.interfaces.DownloadProgressListener {
    public final IUpdateHttpService.DownloadCallback hash;

    public DownloadProgressListener(DownloadService.FileDownloadCallBack hash) {
        this.hash = hash;
    }

    @Override
    public final void onProgress(long progress, long max) {
        double current = Double.longBitsToDouble(progress);
        double total = Double.longBitsToDouble(max);
        float percent = (float) (current / total);
        DownloadService.FileDownloadCallBack downloadCallback = (DownloadService.FileDownloadCallBack) hash;
        if (!downloadCallback.mIsCancel) {
            // round is the whole percentage, for example percent 0.437 gives Math.round(43.7) =
            // 44.
            int round = Math.round(100.0F * percent);
            NotificationCompat.Builder builder = downloadCallback.this$0.mBuilder;
            // 有通知时每变化4%才刷新一次
            if (builder != null ? Math.abs(round - downloadCallback.mOldRate) >= 4 : Math.abs(round - downloadCallback.mOldRate) >= 1) {
                // On the main thread the event handler is called directly, held by a weak
                // reference so that a cleared handler is skipped; on other threads the callback's
                // own onProgress is posted to the main handler.
                if (Looper.getMainLooper() == Looper.myLooper()) {
                    WeakReference<IDownloadEventHandler> prompter = downloadCallback.mDownloadEventHandler;
                    if (prompter != null && prompter.get() != null) {
                        prompter.get().handleProgress(percent);
                    }
                } else {
                    downloadCallback.mMainHandler.post(() -> downloadCallback.onProgress(percent, max));
                }
                NotificationCompat.Builder notificationBuilder = downloadCallback.this$0.mBuilder;
                if (notificationBuilder != null) {
                    notificationBuilder.setContentTitle(downloadCallback.this$0.getString(R.string.xupdate_lab_downloading) + UpdateUtils.getAppName(downloadCallback.this$0));
                    notificationBuilder.setContentText(round + "%");
                    notificationBuilder.setProgress(100, round, false);
                    notificationBuilder.setWhen(System.currentTimeMillis());
                    Notification notification = downloadCallback.this$0.mBuilder.build();
                    notification.flags = 24;
                    // Reusing notification id 1000 replaces the previous progress notification
                    // instead of stacking new ones.
                    downloadCallback.this$0.mNotificationManager.notify(1000, notification);
                }
                // Updated only when a refresh happens, so later changes are measured from the last
                // value shown.
                downloadCallback.mOldRate = round;
            }
        }
    }
}
