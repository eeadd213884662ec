package com.valtatec.exo;

import static com.valtatec.jlridecar.AppStart.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ProgressBar;

import com.valtatec.exo.view.PlayerView;
import com.valtatec.jlridecar.R;
import com.valtatec.jlridecar.ui.HomeActivity;
import com.valtatec.jlridecar.ui.MediaFlow;
import com.valtatec.jlridecar.ui.MoviesActivity;
import com.valtatec.jlridecar.ui.MoviesListActivity;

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

import account.SessionHolder;
import app.home.HomeFragment;
import app.movies.CacheMovieFragment;
import hosts.recorder.RecorderStandIn;

@RunWith(RobolectricTestRunner.class)
public class VideoDownloadTest {
    @ClassRule
    public static final TemporaryFolder temp = new TemporaryFolder();
    private static RecorderStandIn recorder;

    @BeforeClass
    public static void recorder() throws Exception {
        recorder = MediaFlow.recorder(MediaFlow.videos(temp.newFolder("videos")));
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

    /** Job 5: a recorder video played from the list is downloaded from the player; the row and the player show progress, the file gets its name when done, the downloaded tab lists it. */
    @Test
    public void downloadFromThePlayer() throws Exception {
        HomeActivity home = MediaFlow.dashboard();
        MediaFlow.tap(((HomeFragment) home.fragments.get(0)).requireView().findViewById(R.id.movies));
        MoviesListActivity downloaded = (MoviesListActivity) AppStart.next(home);
        CacheMovieFragment page = (CacheMovieFragment) downloaded.getSupportFragmentManager().findFragmentByTag("f0");
        assertTrue(page.movies.isEmpty());

        MediaFlow.wifi(MediaFlow.RECORDER_SSID);
        MoviesActivity list = Robolectric.buildActivity(MoviesActivity.class).setup().get();
        await("the recorder's list", () -> list.movies.size() == 2);
        View row = list.moviesRecycler.findViewHolderForAdapterPosition(0).itemView;
        AppStart.click(row);
        SimplePlayActivity player = (SimplePlayActivity) AppStart.next(list);
        assertEquals("http://127.0.0.1:8080/REC_0002.mp4", player.player.getCurrentMediaItem().localConfiguration.uri.toString());
        SimplePlayActivityTest.awaitReady(player);
        assertTrue(recorder.requests.contains("/REC_0002.mp4"));

        File videos = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "videos");
        MediaFlow.decodes(new File(videos, "REC_0002.mp4"), 5000);
        PlayerView controls = player.getPlayerView().controlView;
        assertEquals(View.VISIBLE, controls.downloadButton.getVisibility());
        AppStart.click(controls.downloadButton);
        await("the download", () -> new File(videos, "REC_0002.mp4").isFile());
        AppStart.idle();
        assertFalse(new File(videos, "JL_REC_0002.mp4").exists());
        assertEquals(new File(temp.getRoot(), "videos/REC_0002.mp4").length(), new File(videos, "REC_0002.mp4").length());

        ProgressBar rowProgress = row.findViewById(R.id.progress_download);
        assertEquals(View.VISIBLE, rowProgress.getVisibility());
        assertEquals(100, rowProgress.getProgress());
        assertFalse(controls.downloadButton.isEnabled());
        assertEquals(player.getString(R.string.media_button_downloaded), controls.downloadButton.getText().toString());
        assertEquals("REC_0002.mp4", page.movies.get(0).fileName);
    }

    /** A download the recorder can't serve leaves no file and can be started again once it can. */
    @Test
    public void failedDownloadCanBeRetried() throws Exception {
        AppStart.startHome();
        MediaFlow.wifi(MediaFlow.RECORDER_SSID);
        MoviesActivity list = Robolectric.buildActivity(MoviesActivity.class).setup().get();
        await("the recorder's list", () -> list.movies.size() == 2);
        AppStart.click(list.moviesRecycler.findViewHolderForAdapterPosition(1).itemView);
        SimplePlayActivity player = (SimplePlayActivity) AppStart.next(list);
        SimplePlayActivityTest.awaitReady(player);
        String url = player.player.getCurrentMediaItem().localConfiguration.uri.toString();
        File recorded = new File(temp.getRoot(), "videos/REC_0001.mp4");
        File kept = new File(temp.getRoot(), "REC_0001.kept");
        assertTrue(recorded.renameTo(kept));
        File videos = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "videos");
        PlayerView controls = player.getPlayerView().controlView;
        long asked = recorder.requests.stream().filter("/REC_0001.mp4"::equals).count();
        try {
            AppStart.click(controls.downloadButton);
            await("the failure", () -> recorder.requests.stream().filter("/REC_0001.mp4"::equals).count() > asked
                    && !SessionHolder.instance.entries.containsKey(url));
        } finally {
            assertTrue(kept.renameTo(recorded));
        }
        assertFalse(new File(videos, "REC_0001.mp4").exists());
        assertEquals(View.VISIBLE, controls.downloadButton.getVisibility());

        MediaFlow.decodes(new File(videos, "REC_0001.mp4"), 3000);
        AppStart.click(controls.downloadButton);
        await("the download", () -> new File(videos, "REC_0001.mp4").isFile() && !SessionHolder.instance.entries.containsKey(url));
    }
}
