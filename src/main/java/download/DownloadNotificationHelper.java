package download;

import a2.k0_2;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.media3.exoplayer.offline.Download;

import w0.k_2;
import w0.l_2;
import w0.s_2;

public final class DownloadNotificationHelper {
    public final int completedNotificationId;
    public final l_2 groupBuilder;
    public final int failedNotificationId;
    public final NotificationIdState notificationIds;
    public final SparseArray<Notification> notifications;
    public final l_2 progressBuilder;

    /**
     * Maps notification IDs to download IDs. pendingIds starts with 3 to 52, and IDs released here
     * are added back if absent.
     */
    public static final class NotificationIdState {
        public final SparseArray<String> downloadIds = new SparseArray<>(50);
        public final OffsetIntegerList pendingIds = new OffsetIntegerList();
    }

    /**
     * Posts the group summary under a fixed ID only for the success and failure groups. For any
     * other group the summary is built but not posted.
     */
    public final Notification buildDownloadNotification(Context context, String group, int icon, Download download, int titleResId) {
        s_2 notificationManager = new s_2(context);
        Notification groupSummary = buildGroupSummaryNotification(icon, titleResId, context, group);
        if (TextUtils.equals(group, "com.JLink.exo.GROUP_DOWNLOAD_SUCCESS")) {
            notificationManager.b(this.completedNotificationId, groupSummary);
        } else if (TextUtils.equals(group, "com.JLink.exo.GROUP_DOWNLOAD_FAILURE")) {
            notificationManager.b(this.failedNotificationId, groupSummary);
        }
        NotificationIdState notificationIdState = this.notificationIds;
        String downloadId = download.request.id;
        // Linear search by value. It yields -1 when the download has no tracked progress
        // notification.
        int indexOfValue = notificationIdState.downloadIds.indexOfValue(downloadId);
        int notificationId;
        if (indexOfValue == -1) {
            notificationId = -1;
        } else {
            notificationId = notificationIdState.downloadIds.keyAt(indexOfValue);
            notificationIdState.downloadIds.remove(notificationId);
            // The contains check keeps the ID list free of duplicates.
            if (!notificationIdState.pendingIds.contains(notificationId)) {
                notificationIdState.pendingIds.add(Integer.valueOf(notificationId));
            }
        }
        // Drop the progress notification that was shown for this download.
        if (notificationId != -1) {
            notificationManager.b.cancel(null, notificationId);
        }
        // Returns a finished-state notification: no progress bar, not ongoing, and showing its
        // time.
        return buildProgressNotification(group, icon, k0_2.n(download.request.data),
                titleResId != 0 ? context.getResources().getString(titleResId) : null, 0, 0, false, false, true);
    }

    /**
     * Reuses one shared builder, so each call overwrites the previous settings.
     */
    public final Notification buildGroupSummaryNotification(int icon, int titleResId, Context context, String group) {
        l_2 builder = this.groupBuilder;
        builder.v.icon = icon;
        builder.c(titleResId == 0 ? null : context.getResources().getString(titleResId));
        this.groupBuilder.d(2, false);
        builder.j = true;
        builder.o = group;
        builder.p = true;
        if (k0_2.a >= 31) {
            ForegroundServiceHelper.setForegroundServiceBehavior(builder);
        }
        return this.groupBuilder.a();
    }

    public final Notification buildProgressNotification(String group, int icon, String message, String title, int maxProgress, int progress, boolean indeterminate, boolean ongoing, boolean showWhen) {
        l_2 builder = this.progressBuilder;
        builder.v.icon = icon;
        builder.c(TextUtils.isEmpty(title) ? null : title);
        // Reset on every call because the shared builder keeps values from earlier notifications.
        builder.g = null;
        // An empty message sets the style to null, which clears any previous big text.
        k_2 bigTextStyle = null;
        if (!TextUtils.isEmpty(message)) {
            bigTextStyle = new k_2();
            bigTextStyle.b = l_2.b(message);
        }
        builder.e(bigTextStyle);
        builder.l = maxProgress;
        builder.m = progress;
        builder.n = indeterminate;
        builder.d(2, ongoing);
        builder.j = showWhen;
        builder.o = group;
        if (k0_2.a >= 31) {
            ForegroundServiceHelper.setForegroundServiceBehavior(builder);
        }
        return this.progressBuilder.a();
    }

    public DownloadNotificationHelper(Context context) {
        // IDs 54 and 55 lie outside the 3 to 52 pool, so the summaries never collide with
        // per-download IDs.
        this.completedNotificationId = 54;
        this.failedNotificationId = 55;
        this.notificationIds = new NotificationIdState();
        this.notifications = new SparseArray<>(50);
        this.groupBuilder = new l_2(context.getApplicationContext(), "download_channel");
        this.progressBuilder = new l_2(context.getApplicationContext(), "download_channel");
    }

    public static final class ForegroundServiceHelper {
        @SuppressLint({"WrongConstant"})
        public static void setForegroundServiceBehavior(l_2 builder) {
            builder.t = 1;
        }
    }
}
