/*
 * Listens to a media3 DownloadManager, keeps the latest Download for each request URI in the
 * downloads map, and passes events on to the registered DownloadStateListener objects.
 * onDownloadChanged updates the map and sends an event code; onDownloadRemoved only drops the map
 * entry and notifies nobody. The listener set is copy-on-write, so listeners may be added or
 * removed while a notification loop runs.
 */
package download;

import android.net.Uri;

import androidx.media3.exoplayer.offline.Download;
import androidx.media3.exoplayer.offline.DownloadManager;
import androidx.media3.exoplayer.scheduler.Requirements;

import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArraySet;

public final class DownloadChangeListener implements DownloadManager.Listener {
    /**
     * Keyed by request URI, so two downloads sharing a URI overwrite each other and the map keeps
     * whichever changed last.
     */
    public final HashMap<Uri, Download> downloads = new HashMap<>();
    public final CopyOnWriteArraySet<DownloadStateListener> listeners = new CopyOnWriteArraySet<>();

    /**
     * These four callbacks only run the interface defaults, so idle, initialization and
     * requirement events reach no DownloadStateListener.
     */
    @Override
    public final void onIdle(DownloadManager downloadManager) {
        DownloadManager.Listener.super.onIdle(downloadManager);
    }

    @Override
    public final void onInitialized(DownloadManager downloadManager) {
        DownloadManager.Listener.super.onInitialized(downloadManager);
    }

    @Override
    public final void onRequirementsStateChanged(DownloadManager downloadManager, Requirements requirements, int i) {
        DownloadManager.Listener.super.onRequirementsStateChanged(downloadManager, requirements, i);
    }

    @Override
    public final void onWaitingForRequirementsChanged(DownloadManager downloadManager, boolean z) {
        DownloadManager.Listener.super.onWaitingForRequirementsChanged(downloadManager, z);
    }

    @Override
    public final void onDownloadsPausedChanged(DownloadManager downloadManager, boolean z) {
        Iterator<DownloadStateListener> it = this.listeners.iterator();
        while (it.hasNext()) {
            it.next().onDownloadsPausedChanged();
        }
    }

    /**
     * The download and throwable are accepted, but each listener receives only the code.
     */
    public final void notifyStateChanged(int i, Download download, Throwable th) {
        Iterator<DownloadStateListener> it = this.listeners.iterator();
        while (it.hasNext()) {
            it.next().onDownloadStateChanged(i);
        }
    }

    @Override
    public final void onDownloadChanged(DownloadManager downloadManager, Download download, Exception exc) {
        int i;
        Uri uri = download.request.uri;
        try {
            this.downloads.put(uri, download);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Translate the download state into the event code passed to listeners.
        int state = download.state;
        // STATE_QUEUED (0) gives 10, and so on up to 15 for state 5, with 16 for state 7. State 6
        // or any other value returns without notifying, though the map was already updated.
        if (state == 0) {
            i = 10;
        } else if (state != 1) {
            if (state != 2) {
                if (state != 3) {
                    if (state != 4) {
                        if (state != 5) {
                            if (state != 7) {
                                return;
                            }
                            i = 16;
                        } else {
                            i = 15;
                        }
                    } else {
                        i = 14;
                    }
                } else {
                    i = 13;
                }
            } else {
                i = 12;
            }
        } else {
            i = 11;
        }
        notifyStateChanged(i, download, exc);
    }

    @Override
    public final void onDownloadRemoved(DownloadManager downloadManager, Download download) {
        Uri uri = download.request.uri;
        try {
            // A URI that is not in the map leaves it unchanged.
            this.downloads.remove(uri);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
