package com.valtatec.exo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.media3.common.MediaItem;
import androidx.recyclerview.widget.RecyclerView;

import com.valtatec.exo.view.PlayerView;
import com.valtatec.jlridecar.AppStart;
import com.valtatec.jlridecar.R;
import com.valtatec.jlridecar.ui.HomeActivity;
import com.valtatec.jlridecar.ui.MediaFlow;
import com.valtatec.jlridecar.ui.MoviesListActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.player.MovieLauncher;
import app.player.PlayerConfig;

public class SimplePlayActivityTest extends AppStart {

    /** Taps the row of a popup list of the controls. */
    static void tapPopupRow(PlayerView controls, int row) {
        idle();
        RecyclerView list = controls.popupList;
        list.measure(0, 0);
        list.layout(0, 0, 400, 1000);
        click(list.findViewHolderForAdapterPosition(row).itemView);
    }

    /** Job 4: a downloaded video plays from the list, with the stored speed and start type; the controls pause, and a speed chosen there is kept. */
    @Test
    public void playDownloadedVideo() throws Exception {
        HomeActivity home = MediaFlow.dashboard();
        PlayerConfig config = PlayerConfig.InstanceHolder.instance;
        config.prefs.store.encode("play_start_type", true);
        config.applySpeed(4);
        MediaFlow.downloaded("REC_0002.mp4", "REC_0002.mp4");

        MoviesListActivity list = MediaFlow.videosTile(home);
        click(MediaFlow.downloadedPage(list).recyclerView.findViewHolderForAdapterPosition(0).itemView);
        SimplePlayActivity screen = (SimplePlayActivity) next(list);
        assertEquals("REC_0002.mp4", screen.player.getCurrentMediaItem().localConfiguration.uri.getLastPathSegment());
        MediaFlow.awaitReady(screen);
        assertTrue(screen.player.getPlayWhenReady());
        assertEquals(1.25f, screen.player.getPlaybackParameters().speed, 0f);

        PlayerView controls = screen.getPlayerView().controlView;
        click(controls.playPauseButton);
        assertFalse(screen.player.getPlayWhenReady());

        click(controls.anchorView);
        tapPopupRow(controls, 0);
        tapPopupRow(controls, 6);
        idleFor(100);
        assertEquals(2.0f, screen.player.getPlaybackParameters().speed, 0f);
        assertEquals(6, config.getSpeedIndex());
    }

    /** With the start type "pause" a list of videos opens paused; the controls, each whole on a 360dp portrait screen, step through it. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-port")
    public void pausedStartAndList() throws Exception {
        startHome();
        PlayerConfig.InstanceHolder.instance.prefs.store.encode("play_start_type", false);
        List<MediaItem> items = new ArrayList<>();
        for (String name : new String[]{"REC_0001.mp4", "REC_0002.mp4"}) {
            File video = MediaFlow.downloaded(name, name);
            items.add(MediaItem.fromUri(Uri.parse(video.getAbsolutePath())));
        }
        MovieLauncher.launch(RuntimeEnvironment.getApplication(), new MovieItem(items.get(0).localConfiguration.uri, "REC_0001.mp4", 8, "20240101", items));
        SimplePlayActivity screen = (SimplePlayActivity) next(RuntimeEnvironment.getApplication());
        MediaFlow.awaitReady(screen);
        assertFalse(screen.player.getPlayWhenReady());
        assertEquals(2, screen.player.getMediaItemCount());

        PlayerView controls = screen.getPlayerView().controlView;
        ViewGroup bar = controls.findViewById(R.id.exo_center_controls);
        for (int i = 0; i < bar.getChildCount(); i++) {
            View control = bar.getChildAt(i);
            int width = control.getWidth();
            control.measure(0, 0);
            assertEquals(control.getMeasuredWidth(), width);
        }
        click(controls.nextButton);
        assertEquals(1, screen.player.getCurrentMediaItemIndex());
        click(controls.prevButton);
        assertEquals(0, screen.player.getCurrentMediaItemIndex());
    }
}
