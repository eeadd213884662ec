package permission.ui;

import android.app.Notification;
import android.os.Looper;

import com.amap.api.col._3nl.p0_2;
import com.valtatec.jlridecar.R;
import com.xuexiang.xupdate.service.DownloadService;

import listeners.ProgressListener;
import notify.NotificationBuilder;
import update.UpdateHttpService;
import utils.AppUtils;

public final class DownloadProgressListener implements ProgressListener {
    public final UpdateHttpService.DownloadCallback hash;

    public DownloadProgressListener(DownloadService.b_2 hash) {
        this.hash = hash;
    }

    @Override
    public final void onProgress(long progress, long max) {
        // The longs are read as IEEE 754 double bit patterns, not converted numerically.
        double current = Double.longBitsToDouble(progress);
        double total = Double.longBitsToDouble(max);
        float percent = (float) (current / total);
        DownloadService.b_2 downloadCallback = (DownloadService.b_2) hash;
        // Nothing is reported or updated while the callback's e flag is set.
        if (!downloadCallback.e) {
            int round = Math.round(100.0F * percent);
            NotificationBuilder builder = downloadCallback.this$0.b;
            // 有通知时每变化4%才刷新一次
            if (builder != null ? Math.abs(round - downloadCallback.d) >= 4 : Math.abs(round - downloadCallback.d) >= 1) {
                if (Looper.getMainLooper() == Looper.myLooper()) {
                    p0_2 prompter = downloadCallback.b;
                    if (prompter != null && prompter.k() != null) {
                        prompter.k().v(percent);
                    }
                } else {
                    // Off the main thread, the raw fraction and max are posted to handler f
                    // instead of updating the prompter directly.
                    downloadCallback.f.post(new com.xuexiang.xupdate.service.a_2(downloadCallback, percent, max));
                }
                NotificationBuilder notificationBuilder = downloadCallback.this$0.b;
                if (notificationBuilder != null) {
                    notificationBuilder.setContentTitle(downloadCallback.this$0.getString(R.string.xupdate_lab_downloading) + AppUtils.getAppName(downloadCallback.this$0));
                    notificationBuilder.contentText = NotificationBuilder.limitLength(round + "%");
                    notificationBuilder.progressMax = 100;
                    notificationBuilder.progress = round;
                    notificationBuilder.progressIndeterminate = false;
                    notificationBuilder.notification.when = System.currentTimeMillis();
                    Notification notification = downloadCallback.this$0.b.build();
                    // 24 is FLAG_ONLY_ALERT_ONCE plus FLAG_AUTO_CANCEL (8 + 16), so progress
                    // updates do not alert again.
                    notification.flags = 24;
                    downloadCallback.this$0.a.notify(1000, notification);
                }
                // Stores the last reported percent for the throttle above.
                downloadCallback.d = round;
            }
        }
    }
}
