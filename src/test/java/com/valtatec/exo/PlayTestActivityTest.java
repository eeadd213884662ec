package com.valtatec.exo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.valtatec.jlridecar.AppStart;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

public class PlayTestActivityTest extends AppStart {

    /** The phone's media store (Android's provider): one video outside, none inside. */
    public static final class MediaStoreProvider extends ContentProvider {
        static final List<Uri> asked = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            asked.add(uri);
            MatrixCursor videos = new MatrixCursor(projection);
            if (uri.equals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI)) {
                videos.addRow(new Object[]{"/sdcard/DCIM/Clip.MP4", 1700000000L, 1L, "DCIM"});
            }
            return videos;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /** Job 9: the test screen is registered, and on opening it scans the media stores' videos. */
    @Test
    public void scansTheMediaStores() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), playTestActivity.class);
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(open, 0));
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);

        Robolectric.buildActivity(playTestActivity.class, open).setup();
        assertEquals(Arrays.asList(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.Media.INTERNAL_CONTENT_URI),
                MediaStoreProvider.asked);
        String logged = ShadowLog.getLogsForTag("download").stream().map(log -> log.msg).collect(Collectors.joining("|"));
        assertTrue(logged, logged.contains("readMovies: "));
        assertTrue(logged, logged.contains("已经执行了"));
    }
}
