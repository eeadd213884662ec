/*
 * Runs media downloads as a service whose notification channel is named by the media library's
 * download channel string. The nested listener watches the download manager and, for each download
 * that ends as completed or failed, posts its own notification with a success or failure icon and
 * message. Each posted notification takes the next id from a counter that starts at the id given
 * to the listener, so later notifications never replace earlier ones.
 */
package com.valtatec.exo.download;

import static java.util.Objects.requireNonNull;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import androidx.annotation.Nullable;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.exoplayer.R;
import androidx.media3.exoplayer.offline.Download;
import androidx.media3.exoplayer.offline.DownloadManager;

import download.BaseDownloadService;
import download.DownloadNotificationHelper;

/**
 * 提供下载功能的Service
 */
@SuppressLint({"UnstableApi"})
public class MediaOfflineDownloadService extends BaseDownloadService {

    public MediaOfflineDownloadService() {
        // The string resource id goes to the base service as the name of the notification channel.
        super(R.string.exo_download_notification_channel_name);
    }

    @UnstableApi
    public static final class DownloadNotificationListener implements DownloadManager.Listener {

        public final Context context;

        public final DownloadNotificationHelper notificationBuilder;

        /**
         * The next id to use. Only a completed or failed download consumes one, so starting at 5
         * gives the first finished download 5 and the next 6.
         */
        public int notificationId;

        public DownloadNotificationListener(Context context, DownloadNotificationHelper notificationBuilder, int firstNotificationId) {
            // Only the application context is kept, so the listener does not hold on to whatever
            // Context the caller passed in.
            this.context = context.getApplicationContext();
            this.notificationBuilder = notificationBuilder;
            this.notificationId = firstNotificationId;
        }

        @Override
        public final void onDownloadChanged(DownloadManager downloadManager, Download download, @Nullable Exception finalException) {
            Notification notification;
            // Only the two terminal states produce a notification. Queued, downloading, stopped
            // and other states return at once, without using an id.
            switch (download.state) {
                case Download.STATE_COMPLETED:
                    notification = notificationBuilder.buildDownloadNotification(
                            context,
                            "com.JLink.exo.GROUP_DOWNLOAD_SUCCESS",
                            com.valtatec.jlridecar.R.drawable.ic_exo_notify_success,
                            download,
                            androidx.media3.exoplayer.R.string.exo_download_completed
                    );
                    break;
                case Download.STATE_FAILED:
                    notification = notificationBuilder.buildDownloadNotification(
                            context,
                            "com.JLink.exo.GROUP_DOWNLOAD_FAILURE",
                            com.valtatec.jlridecar.R.drawable.ic_exo_notify_failure,
                            download,
                            androidx.media3.exoplayer.R.string.exo_download_failed
                    );
                    break;
                default:
                    return;
            }
            // Post-increment: this notification uses the current value and the counter moves on
            // for the next one.
            int notificationId = this.notificationId++;
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Throws NullPointerException if the system gives no notification service, before
            // anything is posted.
            requireNonNull(notificationManager);
            if (notification != null) {
                notificationManager.notify(notificationId, notification);
            } else {
                // If the helper returned no notification, the freshly taken id is cancelled
                // instead of posted.
                notificationManager.cancel(notificationId);
            }
        }
    }
}
