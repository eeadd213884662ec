package com.valtatec.exo.download;

import static com.valtatec.jlridecar.AppStart.await;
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

import com.valtatec.jlridecar.AppStart;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import download.DownloadUtil;
import hosts.recorder.RecorderStandIn;

@RunWith(RobolectricTestRunner.class)
public class MediaOfflineDownloadServiceTest {
    @ClassRule
    public static final TemporaryFolder temp = new TemporaryFolder();
    private static RecorderStandIn recorder;
    private static File folder;

    @BeforeClass
    public static void recorder() throws Exception {
        folder = MediaFlow.videos(temp.newFolder("videos"));
        recorder = MediaFlow.recorder(folder);
    }

    @AfterClass
    public static void stop() {
        recorder.close();
    }

    /** The phone leaves the recorder's network: the app's link closes and won't come back in later tests. */
    @After
    public void leaveWifi() {
        MediaFlow.wifi(null);
    }

    private static SimplePlayActivity playFirst() throws Exception {
        MoviesActivity list = Robolectric.buildActivity(MoviesActivity.class).setup().get();
        await("the recorder's list", () -> list.movies.size() == 2);
        AppStart.click(list.moviesRecycler.findViewHolderForAdapterPosition(0).itemView);
        SimplePlayActivity player = (SimplePlayActivity) AppStart.next(list);
        await("the player to be ready", () -> {
            MediaFlow.later(50);
            return player.player.getPlaybackState() == androidx.media3.common.Player.STATE_READY;
        });
        return player;
    }

    /** Job 6: a media3 offline download handed to the app's download service completes into the player's cache, tells the open player and posts its notice; the video then plays from the cache without the recorder. */
    @Test
    public void offlineDownloadPlaysFromCache() throws Exception {
        AppStart.startHome();
        MediaFlow.wifi(MediaFlow.RECORDER_SSID);
        SimplePlayActivity player = playFirst();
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
        for (File video : folder.listFiles()) {
            video.delete();
        }
        int asked = recorder.requests.size();
        SimplePlayActivity again = Robolectric.buildActivity(SimplePlayActivity.class, player.getIntent()).setup().get();
        await("the player to be ready", () -> {
            MediaFlow.later(50);
            return again.player.getPlaybackState() == androidx.media3.common.Player.STATE_READY;
        });
        assertEquals(uri, again.player.getCurrentMediaItem().localConfiguration.uri);
        assertEquals(asked, recorder.requests.size());
    }
}
