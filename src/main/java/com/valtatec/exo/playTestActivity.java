/*
 * Test screen that collects video file paths from MediaStore. It queries the external and internal
 * video collections for path, date added, bucket ID and bucket name. It walks both results as one
 * merged cursor and builds a File for each path with the extension lower-cased. Any failure stops
 * the scan and is logged. Both source cursors are closed in finally.
 */
package com.valtatec.exo;

import android.database.Cursor;
import android.database.MergeCursor;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import com.valtatec.jlridecar.R;

import java.io.File;
import java.util.ArrayList;

public class playTestActivity extends androidx.appcompat.app.AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_test);
        File file = getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
        file.getAbsolutePath();
        ArrayList<File> fileArrayList = new ArrayList<>();
        Cursor cursorA = null, cursorB = null;
        try {
            // Only the DATA column is read below; the other three are requested but not used.
            String[] fileProjection = new String[]{MediaStore.Files.FileColumns.DATA,
                                                   MediaStore.Files.FileColumns.DATE_ADDED,
                                                   MediaStore.Files.FileColumns.BUCKET_ID,
                                                   MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME};
            cursorA = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    fileProjection, null, null, null);
            cursorB = getContentResolver().query(MediaStore.Video.Media.INTERNAL_CONTENT_URI,
                    fileProjection, null, null, null);
            // The merged cursor gives every external row first, then every internal row.
            Cursor cursor = new MergeCursor(new Cursor[]{
                    cursorA,
                    cursorB
            });
            cursor.moveToFirst();
            fileArrayList.clear();
            while (!cursor.isAfterLast()) {
                String name =
                        cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA));
                // "/a/b/Clip.MP4" becomes "/a/b/Clip.mp4". A path with no dot throws
                // StringIndexOutOfBoundsException, which ends the scan in the catch below. If the
                // only dot is in a folder name, everything after it is lower-cased.
                int dotIndex = name.lastIndexOf(".");
                // lower-case the file extension
                name = name.substring(0, dotIndex) + name.substring(dotIndex).toLowerCase();
                fileArrayList.add(new File(name));
                cursor.moveToNext();
            }
            Log.i("download", "readMovies: ");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closes the two source cursors directly, which also covers the merged cursor built on
            // them.
            if (cursorA != null) {
                cursorA.close();
            }
            if (cursorB != null) {
                cursorB.close();
            }
        }

        Log.i("download", "已经执行了");
    }
}
