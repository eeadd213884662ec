package com.valtatec.exo.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.net.Uri;

import androidx.media3.exoplayer.offline.Download;
import androidx.media3.exoplayer.offline.DownloadRequest;
import androidx.media3.exoplayer.offline.DownloadService;

import com.valtatec.exo.SimplePlayActivity;
import com.valtatec.exo.view.PlayerView;
import com.valtatec.jlridecar.ui.MediaFlow;
import com.valtatec.jlridecar.ui.MoviesActivity;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import download.DownloadUtil;

public class MediaOfflineDownloadServiceTest extends MediaFlow {
    /** Job 6: a media3 offline download handed to the app's download service completes into the player's cache, tells the open player and posts its notice; the video then plays from the cache without the recorder. */
    @Test
    public void offlineDownloadPlaysFromCache() throws Exception {
        MoviesActivity list = recorderList(dashboard());
        SimplePlayActivity player = play(list, list.moviesRecycler.findViewHolderForAdapterPosition(0).itemView);
        Uri uri = player.player.getCurrentMediaItem().localConfiguration.uri;

        // how Android hands the service a request (DownloadService's add-download intent)
        DownloadRequest request = new DownloadRequest.Builder(uri.toString(), uri).setData("REC_0002".getBytes()).build();
        Robolectric.buildService(MediaOfflineDownloadService.class, DownloadService.buildAddDownloadIntent(
                RuntimeEnvironment.getApplication(), MediaOfflineDownloadService.class, request, false)).create().startCommand(0, 1);
        await("the download", () -> {
            Download download = DownloadUtil.downloadTracker.listener.downloads.get(uri);
            return download != null && download.state == Download.STATE_COMPLETED;
        });
        PlayerView controls = player.getPlayerView().controlView;
        assertFalse(controls.downloadButton.isEnabled());
        NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        boolean noticed = false;
        for (Notification notification : shadowOf(notifications).getAllNotifications()) {
            noticed |= notification.getSmallIcon().getResId() == com.valtatec.jlridecar.R.drawable.ic_exo_notify_success
                    && "REC_0002".equals(String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_BIG_TEXT)));
        }
        assertTrue("completion notice", noticed);

        player.finish();
        for (File video : recorder.folder.listFiles()) {
            video.delete();
        }
        int asked = recorder.requests.size();
        SimplePlayActivity again = Robolectric.buildActivity(SimplePlayActivity.class, player.getIntent()).setup().get();
        awaitReady(again);
        assertEquals(uri, again.player.getCurrentMediaItem().localConfiguration.uri);
        assertEquals(asked, recorder.requests.size());
    }
}
