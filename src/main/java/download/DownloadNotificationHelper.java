/*
 * Builds notifications for downloads on the "download_channel" channel. buildDownloadNotification
 * posts a summary under a fixed id for the success or failure group. It then cancels the progress
 * notification recorded for the download's request id, returns that id to the free pool, and gives
 * back a finished notification from buildProgressNotification. Both builders are reused fields, so
 * each call inherits any setting the previous call left and does not reset.
 */
package download;

import androidx.media3.common.util.Util;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.media3.exoplayer.offline.Download;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

public final class DownloadNotificationHelper {
    /**
     * Set to 54 and 55 in the constructor. Each group's summary always reuses its id, so a new
     * summary replaces the one already shown.
     */
    public final int completedNotificationId;
    public final NotificationCompat.Builder groupBuilder;
    public final int failedNotificationId;
    public final NotificationIdState notificationIds;
    public final SparseArray<Notification> notifications;
    public final NotificationCompat.Builder progressBuilder;

    /**
     * downloadIds maps a notification id to the request id it shows. pendingIds holds ids free for
     * reuse, seeded with 3 through 52 by OffsetIntegerList.
     */
    public static final class NotificationIdState {
        public final SparseArray<String> downloadIds = new SparseArray<>(50);
        public final OffsetIntegerList pendingIds = new OffsetIntegerList();
    }

    public final Notification buildDownloadNotification(Context context, String group, int icon, Download download, int titleResId) {
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        Notification groupSummary = buildGroupSummaryNotification(icon, titleResId, context, group);
        // Any other group posts no summary, though the summary builder has already been
        // reconfigured and built.
        if (TextUtils.equals(group, "com.JLink.exo.GROUP_DOWNLOAD_SUCCESS")) {
            notificationManager.notify(this.completedNotificationId, groupSummary);
        } else if (TextUtils.equals(group, "com.JLink.exo.GROUP_DOWNLOAD_FAILURE")) {
            notificationManager.notify(this.failedNotificationId, groupSummary);
        }
        NotificationIdState notificationIdState = this.notificationIds;
        String downloadId = download.request.id;
        // Linear search over the values; -1 means no notification id is recorded for this
        // download.
        int indexOfValue = notificationIdState.downloadIds.indexOfValue(downloadId);
        int notificationId;
        if (indexOfValue == -1) {
            notificationId = -1;
        } else {
            notificationId = notificationIdState.downloadIds.keyAt(indexOfValue);
            notificationIdState.downloadIds.remove(notificationId);
            // The contains check keeps the freed id from entering the pool twice.
            if (!notificationIdState.pendingIds.contains(notificationId)) {
                notificationIdState.pendingIds.add(Integer.valueOf(notificationId));
            }
        }
        // Drop the progress notification that was shown for this download.
        if (notificationId != -1) {
            notificationManager.cancel(null, notificationId);
        }
        // The request's data bytes are decoded as UTF-8 and become the expanded text. Max 0,
        // progress 0 and indeterminate false hide the bar; the notification is not ongoing and
        // shows its time. The title is null when titleResId is 0.
        return buildProgressNotification(group, icon, Util.fromUtf8Bytes(download.request.data),
                titleResId != 0 ? context.getResources().getString(titleResId) : null, 0, 0, false, false, true);
    }

    public final Notification buildGroupSummaryNotification(int icon, int titleResId, Context context, String group) {
        NotificationCompat.Builder builder = this.groupBuilder;
        builder.setSmallIcon(icon);
        builder.setContentTitle(titleResId == 0 ? null : context.getResources().getString(titleResId));
        this.groupBuilder.setOngoing(false);
        builder.setShowWhen(true);
        builder.setGroup(group);
        builder.setGroupSummary(true);
        if (Util.SDK_INT >= 31) {
            ForegroundServiceHelper.setForegroundServiceBehavior(builder);
        }
        return this.groupBuilder.build();
    }

    public final Notification buildProgressNotification(String group, int icon, String message, String title, int maxProgress, int progress, boolean indeterminate, boolean ongoing, boolean showWhen) {
        NotificationCompat.Builder builder = this.progressBuilder;
        builder.setSmallIcon(icon);
        // An empty title becomes null, and a null style clears a big-text style left by an earlier
        // call when the message is empty.
        builder.setContentTitle(TextUtils.isEmpty(title) ? null : title);
        // Cleared on every call, so tapping the notification opens nothing even if an earlier
        // build set an intent.
        builder.setContentIntent(null);
        NotificationCompat.BigTextStyle bigTextStyle = null;
        if (!TextUtils.isEmpty(message)) {
            bigTextStyle = new NotificationCompat.BigTextStyle();
            bigTextStyle.bigText(message);
        }
        builder.setStyle(bigTextStyle);
        builder.setProgress(maxProgress, progress, indeterminate);
        builder.setOngoing(ongoing);
        builder.setShowWhen(showWhen);
        builder.setGroup(group);
        if (Util.SDK_INT >= 31) {
            ForegroundServiceHelper.setForegroundServiceBehavior(builder);
        }
        return this.progressBuilder.build();
    }

    public DownloadNotificationHelper(Context context) {
        this.completedNotificationId = 54;
        this.failedNotificationId = 55;
        this.notificationIds = new NotificationIdState();
        this.notifications = new SparseArray<>(50);
        // Both builders use the application context and the same channel.
        this.groupBuilder = new NotificationCompat.Builder(context.getApplicationContext(), "download_channel");
        this.progressBuilder = new NotificationCompat.Builder(context.getApplicationContext(), "download_channel");
    }

    public static final class ForegroundServiceHelper {
        /**
         * Passes the raw value 1, and lint's WrongConstant warning about it is suppressed.
         */
        @SuppressLint({"WrongConstant"})
        public static void setForegroundServiceBehavior(NotificationCompat.Builder builder) {
            builder.setForegroundServiceBehavior(1);
        }
    }
}
