/*
 * Loads a remote movie list and checks for local cached video files. loadMovieList issues a GET to
 * the task's keyword with the Android networking library. It reads the "file_list" array with
 * Jackson into MovieData and sorts it newest first. Each entry is mapped through MovieConverter to
 * a MovieItem, and the result goes to a MovieLoadListener. The listener first sees
 * onLoadingChanged(false), then onLoadingChanged(true) followed by either onMoviesLoaded or
 * onMoviesEmpty. hasCachedVideo looks in a "videos" folder and counts a file only if readDuration
 * can read its duration.
 */
package com.valtatec.exo;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.stream.Collectors;

import app.player.MovieConverter;

import com.androidnetworking.common.ANRequest;

import org.json.JSONException;
import org.json.JSONObject;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.fasterxml.jackson.databind.ObjectMapper;

public final class MovieLoader {
    /**
     * True only when a regular file whose name equals title exists in the videos folder and its
     * duration metadata can be read.
     */
    public static boolean hasCachedVideo(Context context, String title){
        boolean isExist = false;

        File externalFilesDir = context.getExternalFilesDir(null);
        // Uses external app storage when available, otherwise internal files storage.
        File videoDir = new File(externalFilesDir !=null ? externalFilesDir : context.getFilesDir(), "videos");
        File[] videos;
        videos=   videoDir.listFiles();
        // listFiles returns null when the folder is missing or can't be listed, which counts as
        // not cached.
        if (videos == null  ) return false;
        for (File pathName: videos){
            if (pathName.isFile() ){
                if (pathName.getName().equals(title) ){
                    //检查视频文件是否损坏
                    String timeString = readDuration(context, pathName);
                    if (timeString!=null){
                        isExist = true;
                        break;
                    }
                }
             }
        }
        return isExist;
    }

    /**
     * The video's duration in milliseconds as text, or null when the file has none or can't be
     * read (a damaged file).
     */
    public static String readDuration(Context context, File file) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // A file that can't be opened makes setDataSource throw a RuntimeException, which
            // becomes null below.
            retriever.setDataSource(context, Uri.fromFile(file));
            return retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                // Released in finally on both paths; any failure while releasing is swallowed so
                // it can't replace the returned value.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * The task's keyword is used as the full request URL.
     */
    public static void loadMovieList(MovieScanTask movieScanTask, MovieLoadListener listener) {
        String path = movieScanTask.keyword;

        // Null or empty URL: only onMoviesEmpty is called, with no loading callbacks.
        if (TextUtils.isEmpty(path)) {
            listener.onMoviesEmpty();
            return;
        }

        listener.onLoadingChanged(false);

        ANRequest.GetRequestBuilder requestBuilder = new ANRequest.GetRequestBuilder<>(path);
        requestBuilder.setTag("loadMovieList");
        // Skips any cached HTTP response and always asks the network.
        requestBuilder.getResponseOnlyFromNetwork();

        // The result arrives asynchronously in these callbacks, after this method has returned.
        new ANRequest<>(requestBuilder).getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject result) {
                Log.i("download", result.toString());
                ObjectMapper mapper = new ObjectMapper();
                try {
                    // The response must hold a "file_list" array; if it is missing, a
                    // JSONException leads to the empty path below.
                    List<MovieData> movieList = (List<MovieData>)
                            mapper.readValue(result.getJSONArray("file_list").toString(), new MovieListTypeToken());
                    List<MovieItem> items;
                    // The stream API needs API 24.
                    if (Build.VERSION.SDK_INT >= 24) {
                        // Sorted newest first by CreateTimeComparator, then each MovieData is
                        // turned into a MovieItem by a converter bound to this task.
                        items = (List<MovieItem>) movieList.stream()
                                .sorted(new CreateTimeComparator())
                                .map(new MovieConverter(movieScanTask))
                                .collect(Collectors.toList());
                        listener.onLoadingChanged(true);
                        listener.onMoviesLoaded(items);
                    }
                } catch (JSONException |
                         IOException |
                         RuntimeException e) {
                    listener.onLoadingChanged(true);
                    listener.onMoviesEmpty();
                }
            }

            @Override
            public void onError(ANError error) {
                // Network and HTTP errors are reported the same way as parse failures.
                listener.onLoadingChanged(true);
                listener.onMoviesEmpty();
            }
        });
    }

    /**
     * Carries the URL of the list to fetch.
     */
    public static final class
    MovieScanTask {
        public final String keyword;

        public MovieScanTask(String path) {
            this.keyword = path;
        }
    }


    /**
     * Callbacks of loadMovieList, called in the order described for that method.
     */
    public interface MovieLoadListener {

        void onMoviesLoaded(List<MovieItem> items);

        void onLoadingChanged(boolean isLoading);

        void onMoviesEmpty();
    }

}
