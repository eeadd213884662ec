/*
 * Registers a DownloadChangeListener with the DownloadManager and fills its URI map from every
 * download stored in the manager's index. As a result the map holds the stored downloads as well
 * as those reported by later events.
 */
package download;

import androidx.media3.common.util.Log;

import android.content.Context;
import android.net.Uri;

import androidx.media3.datasource.DataSource;
import androidx.media3.exoplayer.offline.Download;
import androidx.media3.exoplayer.offline.DownloadCursor;
import androidx.media3.exoplayer.offline.DownloadIndex;
import androidx.media3.exoplayer.offline.DownloadManager;

import java.io.IOException;

public final class DownloadTracker {
    public final DataSource.Factory dataSourceFactory;
    public final DownloadIndex downloadIndex;
    public final DownloadChangeListener listener;

    public DownloadTracker(Context context, DataSource.Factory dataSourceFactory, DownloadManager downloadManager) {
        context.getApplicationContext();
        this.dataSourceFactory = dataSourceFactory;
        DownloadIndex downloadIndex = downloadManager.getDownloadIndex();
        this.downloadIndex = downloadIndex;
        this.listener = new DownloadChangeListener();
        downloadManager.addListener(this.listener);
        try {
            DownloadCursor downloads = this.downloadIndex.getDownloads();
            try {
                while (downloads.moveToNext()) {
                    Download download = downloads.getDownload();
                    DownloadChangeListener downloadChangeListener = this.listener;
                    Uri uri = download.request.uri;
                    try {
                        downloadChangeListener.downloads.put(uri, download);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Throwable th) {
                if (downloads != null) {
                    try {
                        downloads.close();
                    } catch (Throwable th2) {
                        th.addSuppressed(th2);
                    }
                }
                throw th;
            }
            downloads.close();
        } catch (IOException e) {
            Log.e("DownloadTracker", "Failed to query downloads", e);
        }
    }
}
