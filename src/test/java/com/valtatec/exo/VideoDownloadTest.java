package com.valtatec.exo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.view.View;
import android.widget.ProgressBar;

import com.valtatec.exo.view.PlayerView;
import com.valtatec.jlridecar.R;
import com.valtatec.jlridecar.ui.HomeActivity;
import com.valtatec.jlridecar.ui.MediaFlow;
import com.valtatec.jlridecar.ui.MoviesActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import account.SessionHolder;
import app.movies.CacheMovieFragment;

public class VideoDownloadTest extends MediaFlow {
    /** Job 5: a recorder video played from the list is downloaded from the player; the row and the player show progress, the file gets its name when done, the downloaded tab lists it. */
    @Test
    public void downloadFromThePlayer() throws Exception {
        HomeActivity home = dashboard();
        CacheMovieFragment page = downloadedPage(videosTile(home));
        assertTrue(page.movies.isEmpty());

        MoviesActivity list = recorderList(home);
        View row = list.moviesRecycler.findViewHolderForAdapterPosition(0).itemView;
        SimplePlayActivity player = play(list, row);
        assertEquals("http://127.0.0.1:" + recorder.httpPort() + "/REC_0002.mp4", player.player.getCurrentMediaItem().localConfiguration.uri.toString());
        assertTrue(recorder.requests.contains("/REC_0002.mp4"));

        File video = new File(downloads(), "REC_0002.mp4");
        decodes(video, 5000);
        PlayerView controls = player.getPlayerView().controlView;
        click(controls.downloadButton);
        await("the download", video::isFile);
        idle();
        assertFalse(new File(downloads(), "JL_REC_0002.mp4").exists());
        assertEquals(new File(recorder.folder, "REC_0002.mp4").length(), video.length());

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
        MoviesActivity list = recorderList(dashboard());
        SimplePlayActivity player = play(list, list.moviesRecycler.findViewHolderForAdapterPosition(1).itemView);
        String url = player.player.getCurrentMediaItem().localConfiguration.uri.toString();
        File recorded = new File(recorder.folder, "REC_0001.mp4");
        File kept = new File(temp.getRoot(), "REC_0001.kept");
        assertTrue(recorded.renameTo(kept));
        File video = new File(downloads(), "REC_0001.mp4");
        PlayerView controls = player.getPlayerView().controlView;
        long asked = recorder.requests.stream().filter("/REC_0001.mp4"::equals).count();
        try {
            click(controls.downloadButton);
            await("the failure", () -> recorder.requests.stream().filter("/REC_0001.mp4"::equals).count() > asked
                    && !SessionHolder.instance.entries.containsKey(url));
        } finally {
            assertTrue(kept.renameTo(recorded));
        }
        assertFalse(video.exists());
        assertEquals(View.VISIBLE, controls.downloadButton.getVisibility());

        decodes(video, 3000);
        click(controls.downloadButton);
        await("the download", () -> video.isFile() && !SessionHolder.instance.entries.containsKey(url));
    }

    /** A download the phone can't read (its media retriever fails on the file) is not listed, and the player offers it again. */
    @Test
    public void anUnreadableDownloadIsOfferedAgain() throws Exception {
        downloads().mkdirs();
        File video = new File(downloads(), "REC_0002.mp4");
        Files.write(video.toPath(), new byte[64]);
        ShadowMediaMetadataRetriever.addException(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.fromFile(video)),
                new IllegalArgumentException("setDataSource failed"));
        HomeActivity home = dashboard();
        assertTrue(downloadedPage(videosTile(home)).movies.isEmpty());

        MoviesActivity list = recorderList(home);
        SimplePlayActivity player = play(list, list.moviesRecycler.findViewHolderForAdapterPosition(0).itemView);
        assertTrue(player.getPlayerView().controlView.downloadButton.isEnabled());
    }
}
