package com.valtatec.jlridecar.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.internal.ANRequestQueue;
import com.valtatec.jlridecar.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import app.home.HomeFragment;

public class MoviesActivityTest extends MediaFlow {
    /** Job 2: on the recorder's Wi-Fi the dashboard strip and the list the guide opens show its videos, newest first; refresh reloads. */
    @Test
    public void listRecorderVideos() throws Exception {
        HomeActivity home = dashboard();
        HomeFragment dashboard = (HomeFragment) home.fragments.get(0);
        MoviesActivity screen = recorderList(home);
        await("the dashboard's strip", () -> dashboard.movieList.size() == 2);
        assertEquals("REC_0002.mp4,REC_0001.mp4", names(dashboard.movieList));
        assertTrue(dashboard.getVideoList().isShown());

        // the loading message came and went
        assertFalse(screen.progressDialog.isShowing());
        assertEquals("REC_0002.mp4,REC_0001.mp4", names(screen.movies));
        RecyclerView.ViewHolder row = screen.moviesRecycler.findViewHolderForAdapterPosition(0);
        assertEquals("REC_0002.mp4", ((TextView) row.itemView.findViewById(R.id.name)).getText().toString());
        assertEquals("5秒", ((TextView) row.itemView.findViewById(R.id.duration)).getText().toString());

        File newest = new File(recorder.folder, "REC_0003.mp4");
        Files.copy(new File(recorder.folder, "REC_0001.mp4").toPath(), newest.toPath());
        newest.setLastModified(System.currentTimeMillis() + 86_400_000L);
        shadowOf(screen).clickMenuItem(R.id.update_list);
        await("the new video", () -> screen.movies.size() == 3);
        assertEquals("REC_0003.mp4", screen.movies.get(0).fileName);

        for (File video : recorder.folder.listFiles()) {
            video.delete();
        }
        shadowOf(screen).clickMenuItem(R.id.update_list);
        await("the empty list", () -> screen.movies.isEmpty() && !screen.progressDialog.isShowing());
        assertTrue(screen.emptyView.isShown());
        assertEquals("暂无视频", ((TextView) screen.emptyView.findViewById(R.id.message)).getText().toString());
    }

    /** Off the recorder's Wi-Fi the list's refresh only asks to connect, and the list keeps its videos. */
    @Test
    public void offTheRecorderWifi() throws Exception {
        MoviesActivity screen = recorderList(dashboard());
        wifi(null);
        int asked = recorder.requests.size();
        shadowOf(screen).clickMenuItem(R.id.update_list);
        assertEquals("请先连接电动车", ShadowToast.getTextOfLatestToast());
        assertEquals(asked, recorder.requests.size());
        assertEquals(2, screen.movies.size());
    }

    /** The dashboard's strip, empty while the recorder has no videos, loads again when its empty view is tapped. */
    @Test
    public void emptyStripReloadsOnTap() throws Exception {
        for (File video : recorder.folder.listFiles()) {
            video.delete();
        }
        HomeFragment dashboard = (HomeFragment) dashboard().fragments.get(0);
        // every load of the strip answered (none on its way to overwrite the reload)
        await("the empty strip", () -> !ANRequestQueue.getInstance().isRequestRunning("loadMovieList")
                && dashboard.emptyMoviesView != null && dashboard.emptyMoviesView.isShown());
        recorderVideos();
        click(dashboard.emptyMoviesView);
        await("the strip", () -> dashboard.movieList.size() == 2);
    }
}
