package com.valtatec.jlridecar.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.valtatec.jlridecar.AppStart;
import com.valtatec.jlridecar.R;

import java.io.File;
import java.lang.reflect.Field;

import org.junit.Test;

import app.movies.CacheMovieFragment;

public class MoviesListActivityTest extends AppStart {

    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(id)).getText().toString();
    }

    /** The list's touch helper callback: what Android calls when a row is swiped or dragged. */
    private static ItemTouchHelper.Callback gestures(RecyclerView list) throws Exception {
        for (int i = 0; i < list.getItemDecorationCount(); i++) {
            if (list.getItemDecorationAt(i) instanceof ItemTouchHelper) {
                Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
                callback.setAccessible(true);
                return (ItemTouchHelper.Callback) callback.get(list.getItemDecorationAt(i));
            }
        }
        throw new AssertionError("no touch helper");
    }

    /** Job 3: the dashboard's videos tile opens the two tabs; the downloaded videos show with durations, swipe deletes, drag reorders. */
    @Test
    public void browseDownloadedVideos() throws Exception {
        HomeActivity home = MediaFlow.dashboard();
        File first = MediaFlow.downloaded("REC_0001.mp4", "REC_0001.mp4");
        MediaFlow.downloaded("REC_0002.mp4", "REC_0002.mp4");
        MediaFlow.downloaded("REC_0002.mp4", "JL_REC_0003.mp4");
        MoviesListActivity screen = MediaFlow.videosTile(home);

        TabLayout tabs = screen.findViewById(R.id.movieTabLayout);
        ViewPager2 pager = screen.findViewById(R.id.movietabPage);
        assertEquals(2, tabs.getTabCount());
        CacheMovieFragment page = MediaFlow.downloadedPage(screen);
        assertEquals(2, page.movies.size());
        assertFalse(MediaFlow.names(page.movies).contains("JL_"));
        int row = page.movies.get(0).fileName.equals("REC_0001.mp4") ? 0 : 1;
        assertEquals("3秒", text(page.recyclerView, row, R.id.duration));
        assertEquals("5秒", text(page.recyclerView, 1 - row, R.id.duration));

        tabs.getTabAt(1).select();
        idle();
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(0, false);
        idle();
        assertEquals(0, tabs.getSelectedTabPosition());

        String before = MediaFlow.names(page.movies);
        ItemTouchHelper.Callback gestures = gestures(page.recyclerView);
        gestures.onMove(page.recyclerView, page.recyclerView.findViewHolderForAdapterPosition(0),
                page.recyclerView.findViewHolderForAdapterPosition(1));
        idle();
        assertEquals(before.split(",")[1] + "," + before.split(",")[0], MediaFlow.names(page.movies));

        int firstRow = page.movies.get(0).fileName.equals("REC_0001.mp4") ? 0 : 1;
        gestures.onSwiped(page.recyclerView.findViewHolderForAdapterPosition(firstRow), ItemTouchHelper.LEFT);
        idle();
        assertEquals("REC_0002.mp4", MediaFlow.names(page.movies));
        assertFalse(first.exists());

        MediaFlow.downloaded("REC_0001.mp4", "REC_0004.mp4");
        shadowOf(screen).clickMenuItem(R.id.update_tracks);
        idle();
        assertTrue(MediaFlow.names(page.movies).contains("REC_0004.mp4"));
        assertEquals(2, page.recyclerView.getAdapter().getItemCount());
    }
}
