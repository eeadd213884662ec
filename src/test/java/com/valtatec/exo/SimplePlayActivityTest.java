package com.valtatec.exo;

import static com.valtatec.jlridecar.AppStart.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import androidx.media3.common.Player;
import androidx.recyclerview.widget.RecyclerView;

import com.valtatec.exo.view.PlayerView;
import com.valtatec.jlridecar.R;
import com.valtatec.jlridecar.ui.HomeActivity;
import com.valtatec.jlridecar.ui.MediaFlow;
import com.valtatec.jlridecar.ui.MoviesListActivity;

import java.io.File;

import com.valtatec.jlridecar.AppStart;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.home.HomeFragment;
import app.movies.CacheMovieFragment;
import app.player.PlayerConfig;

@RunWith(RobolectricTestRunner.class)
public class SimplePlayActivityTest {
    /** The vendor stand-in (the user logs in), set before the Application is created. */
    @BeforeClass
    public static void vendor() throws Exception {
        AppStart.vendor();
    }


    /** The videos tile, then a tap on the first downloaded video: the player it opens. */
    static SimplePlayActivity playFirstDownloaded(HomeActivity home) {
        MediaFlow.tap(((HomeFragment) home.fragments.get(0)).requireView().findViewById(R.id.movies));
        MoviesListActivity list = (MoviesListActivity) AppStart.next(home);
        CacheMovieFragment page = (CacheMovieFragment) list.getSupportFragmentManager().findFragmentByTag("f0");
        AppStart.click(page.recyclerView.findViewHolderForAdapterPosition(0).itemView);
        return (SimplePlayActivity) AppStart.next(list);
    }

    /** Lets the player's clock run until it is ready. */
    static void awaitReady(SimplePlayActivity screen) throws InterruptedException {
        await("the player to be ready", () -> {
            MediaFlow.later(50);
            return screen.player != null && screen.player.getPlaybackState() == Player.STATE_READY;
        });
    }

    /** Taps the row of a popup list of the controls. */
    static void tapPopupRow(PlayerView controls, int row) {
        AppStart.idle();
        RecyclerView list = controls.popupList;
        list.measure(0, 0);
        list.layout(0, 0, 400, 1000);
        AppStart.click(list.findViewHolderForAdapterPosition(row).itemView);
    }

    /** Job 4: a downloaded video plays from the list, with the stored speed and start type; the controls pause, and a speed chosen there is kept. */
    @Test
    public void playDownloadedVideo() throws Exception {
        HomeActivity home = MediaFlow.dashboard();
        PlayerConfig config = PlayerConfig.InstanceHolder.instance;
        config.prefs.store.encode("play_start_type", true);
        config.applySpeed(4);
        MediaFlow.downloaded("REC_0002.mp4", "REC_0002.mp4");

        SimplePlayActivity screen = playFirstDownloaded(home);
        assertEquals("REC_0002.mp4", screen.player.getCurrentMediaItem().localConfiguration.uri.getLastPathSegment());
        awaitReady(screen);
        assertTrue(screen.player.getPlayWhenReady());
        assertEquals(1.25f, screen.player.getPlaybackParameters().speed, 0f);

        PlayerView controls = screen.getPlayerView().controlView;
        AppStart.click(controls.playPauseButton);
        assertFalse(screen.player.getPlayWhenReady());

        AppStart.click(controls.anchorView);
        tapPopupRow(controls, 0);
        tapPopupRow(controls, 6);
        MediaFlow.later(100);
        assertEquals(2.0f, screen.player.getPlaybackParameters().speed, 0f);
        assertEquals(6, config.getSpeedIndex());
    }

    /** With the start type "pause" a list of videos opens paused; the controls step through it. */
    @Test
    public void pausedStartAndList() throws Exception {
        AppStart.startHome();
        PlayerConfig.InstanceHolder.instance.prefs.store.encode("play_start_type", false);
        java.util.List<androidx.media3.common.MediaItem> items = new java.util.ArrayList<>();
        for (String name : new String[]{"REC_0001.mp4", "REC_0002.mp4"}) {
            File video = MediaFlow.downloaded(name, name);
            items.add(androidx.media3.common.MediaItem.fromUri(Uri.parse(video.getAbsolutePath())));
        }
        MovieItem both = new MovieItem(Uri.parse(items.get(0).localConfiguration.uri.toString()), "REC_0001.mp4", 8, "20240101", items);
        app.player.MovieLauncher.launch(RuntimeEnvironment.getApplication(), both);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        SimplePlayActivity screen = Robolectric.buildActivity(SimplePlayActivity.class, started).setup().get();
        awaitReady(screen);
        assertFalse(screen.player.getPlayWhenReady());
        assertEquals(2, screen.player.getMediaItemCount());

        PlayerView controls = screen.getPlayerView().controlView;
        AppStart.click(controls.nextButton);
        assertEquals(1, screen.player.getCurrentMediaItemIndex());
        AppStart.click(controls.prevButton);
        assertEquals(0, screen.player.getCurrentMediaItemIndex());
        PlayerConfig.InstanceHolder.instance.prefs.store.encode("play_start_type", true);
    }
}
