package download;

import android.app.Notification;

import androidx.media3.common.C;
import androidx.media3.exoplayer.offline.Download;
import androidx.media3.exoplayer.offline.DownloadManager;
import androidx.media3.exoplayer.offline.DownloadService;
import androidx.media3.exoplayer.scheduler.Scheduler;

import com.valtatec.exo.download.MediaOfflineDownloadService;

import java.util.List;

/**
 * media3's DownloadService over the app's shared DownloadUtil manager. The foreground
 * notification shows the average progress of the running downloads; finished and failed
 * downloads get their own notifications from the first id after the foreground one.
 */
public abstract class BaseDownloadService extends DownloadService {
    public static final int FOREGROUND_NOTIFICATION_ID = 1;

    public BaseDownloadService(int channelNameResourceId) {
        super(FOREGROUND_NOTIFICATION_ID, DEFAULT_FOREGROUND_NOTIFICATION_UPDATE_INTERVAL,
                "download_channel", channelNameResourceId, 0);
    }

    public static synchronized DownloadNotificationHelper getNotificationHelper(android.content.Context context) {
        if (DownloadUtil.notificationHelper == null) {
            DownloadUtil.notificationHelper = new DownloadNotificationHelper(context);
        }
        return DownloadUtil.notificationHelper;
    }

    @Override
    protected DownloadManager getDownloadManager() {
        DownloadUtil.initialize(this);
        DownloadManager downloadManager = DownloadUtil.downloadManager;
        downloadManager.addListener(new MediaOfflineDownloadService.DownloadNotificationListener(
                this, getNotificationHelper(this), FOREGROUND_NOTIFICATION_ID + 1));
        return downloadManager;
    }

    /**
     * No scheduler: waiting downloads resume when the service runs again while the process lives.
     */
    @Override
    protected Scheduler getScheduler() {
        return null;
    }

    @Override
    protected Notification getForegroundNotification(List<Download> downloads, int notMetRequirements) {
        float totalPercent = 0;
        int downloading = 0;
        int withPercent = 0;
        for (Download download : downloads) {
            if (download.state != Download.STATE_DOWNLOADING) {
                continue;
            }
            downloading++;
            float percent = download.getPercentDownloaded();
            if (percent != C.PERCENTAGE_UNSET) {
                totalPercent += percent;
                withPercent++;
            }
        }
        int progress = withPercent == 0 ? 0 : (int) (totalPercent / withPercent);
        String title = downloading > 0
                ? getString(androidx.media3.exoplayer.R.string.exo_download_downloading) : null;
        return getNotificationHelper(this).buildProgressNotification(null,
                android.R.drawable.stat_sys_download, null, title, 100, progress,
                downloading > 0 && withPercent == 0, true, false);
    }
}
