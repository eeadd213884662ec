/*
 * Lists the video files stored under the app's "videos" directory and lets the user play, reorder
 * or delete them. onViewCreated builds the RecyclerView over the shared movies list.
 * loadLocalVideos then scans the directory, turns each usable file into a MovieItem and passes the
 * list to showMovies through onMoviesLoaded or onMoviesEmpty. showMovies refills movies in place
 * and notifies the adapter, so the adapter must already wrap that same list. A session-state
 * subscription made in onViewCreated rescans on a matching entry and is disposed in onDestroyView.
 */
package app.movies;

import account.SessionHolder;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.util.Util;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;

import app.func.ValueConsumer;
import app.player.MovieLauncher;
import app.ride.adapter.DownloadMovieAdapter;
import app.ride.adapter.MovieFragmentPagerAdapter;
import app.ride.adapter.MovieInfoAdapter;
import app.bellano.Logger2;

import com.valtatec.exo.MovieItem;
import com.valtatec.exo.MovieLoader;

import com.valtatec.jlridecar.R;


import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import ui.status.ConnectionStatus;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * @Description 缓存区电影片段
 */
public class CacheMovieFragment extends Fragment implements MovieLoader.MovieLoadListener, OnItemClickListener, MovieFragmentPagerAdapter.PageListener {

    /**
     * Created in onViewCreated over movies. The drag and swipe callbacks change movies and then
     * notify this adapter.
     */
    public MovieInfoAdapter adapter;

    /**
     * 调试标签
     */
    public String logTag = "Cache";

    /**
     * 回收电影列表
     */
    public RecyclerView recyclerView;

    /**
     * 空画面
     */
    public View emptyView;

    /**
     * 电影列表数组
     */
    public final ArrayList<MovieItem> movies = new ArrayList();

    /**
     * Instantiates a new Cache movie fragment.
     */
    public CacheMovieFragment() {
    }

    /**
     * Show movies.
     * @param list          the list
     * @param connectStatus the connection status
     */
    public final void showMovies(List<MovieItem> list, ConnectionStatus connectStatus) {

        // movies is cleared and refilled rather than replaced, because the adapter was given this
        // same list. This needs recyclerView to have been set by onViewCreated, or the notify call
        // below fails.
        movies.clear();
        if ((list == null) || (list.size() == 0)) {

            // The empty view is inflated once and reused. Later empty results only reset its icon
            // and message.
            if (emptyView == null) {
                emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_movies, null);
            }
            ((AppCompatImageView) emptyView.findViewById(R.id.icon)).setImageResource(R.drawable.ic_holder_movie_empty);
            ((AppCompatTextView) emptyView.findViewById(R.id.message)).setText("暂无视频");

        } else {
            movies.addAll(list);
        }

        // A full refresh, since any part of the list may have changed.
        recyclerView.getAdapter().notifyDataSetChanged();

    }

    /**
     * Load local videos.
     */
    public final void loadLocalVideos() {

        // context is dereferenced below, so this must run while the fragment is attached to an
        // activity.
        Context context = getActivity();

        File filesDir;
        // Falls back to internal storage when external storage is unavailable. onSwiped resolves
        // the directory the same way, so deletions act on the same files.
        if ((filesDir = context.getExternalFilesDir(null)) == null) {
            filesDir =  context.getFilesDir();
        }

        // listFiles returns null when the videos directory is missing or unreadable; that is shown
        // as an empty list through onMoviesEmpty.
        File files[] = new File(filesDir, "videos").listFiles();
        if (files == null) {
            onMoviesEmpty();
        } else {
            ArrayList<MovieItem> list = new ArrayList<MovieItem>();
            for (File file : files) {
                // Only plain files are listed, and names starting with "JL_" are skipped.
                if (file.isFile()) {
                    String fileName = file.getName();
                    if (!fileName.startsWith("JL_")) {
                        Log.i("download", fileName);
                        // The date label is the file's last-modified time, formatted as yyyyMMdd
                        // in the default time zone.
                        String strDate = new SimpleDateFormat("yyyyMMdd").format(new Date(file.lastModified()));
                        Log.i("download", strDate);
                        // The duration is in milliseconds. Files without a duration, or
                        // unreadable ones, are left out of the list.
                        String duration = MovieLoader.readDuration(context, file);
                        if (duration != null) {
                            // The cast binds before the division: the millisecond value is
                            // narrowed to int, then divided by 1000 with truncation. For example,
                            // "125400" becomes 125 seconds. A non-numeric string makes parseLong
                            // throw.
                            int iDuration = (int) Long.parseLong(duration) / 1000;
                            Log.i("download", duration);
                            String str5 = file.getAbsolutePath();
                            Log.i("download", "fileName: " + str5);
                            // The absolute path is parsed as a URI, and inferContentType then
                            // picks the MIME type from it.
                            Uri uri = Uri.parse(str5);
                            int inferContentType;
                            if (uri == null) {
                                inferContentType = 4;
                            } else {
                                inferContentType = Util.inferContentType(uri);
                            }
                            String mimeTypes;
                            // Values 0, 1 and 2 map to the DASH, SmoothStreaming and HLS manifest
                            // MIME types. Any other value leaves the MIME type null.
                            switch (inferContentType) {
                                case 0:
                                    mimeTypes = "application/dash+xml";
                                    break;
                                case 1:
                                    mimeTypes = "application/vnd.ms-sstr+xml";
                                    break;
                                case 2:
                                    mimeTypes = "application/x-mpegURL";
                                    break;
                                default:
                                    mimeTypes = null;
                            }
                            // The clipping configuration is built with no settings, so the
                            // builder's defaults apply.
                            MediaItem.ClippingConfiguration.Builder clippingBuilder = new MediaItem.ClippingConfiguration.Builder();
                            MediaItem.Builder itemBuilder = new MediaItem.Builder();
                            itemBuilder.setUri(uri);
                            MediaMetadata.Builder metadataBuilder = new MediaMetadata.Builder();
                            metadataBuilder.setTitle(fileName);
                            itemBuilder.setMediaMetadata(metadataBuilder.build());
                            itemBuilder.setMimeType(mimeTypes);
                            MediaItem.ClippingConfiguration clipping = clippingBuilder.build();
                            itemBuilder.setClippingConfiguration(clipping);
                            // Each MovieItem carries a single MediaItem titled with the file name.
                            list.add(new MovieItem(uri, fileName, iDuration, strDate,
                                Collections.singletonList(itemBuilder.build())));
                        }
                    }
                }
            }
            // Reached even when no file qualified. An empty list then shows the empty view through
            // showMovies.
            onMoviesLoaded(list);
        }

    }

    @Override
    public final void onItemClick(BaseQuickAdapter<?, ?> loadingController, View view, int position) {

        // The item is read from the RecyclerView's current adapter, cast to DownloadMovieAdapter.
        // A null adapter or a null item only logs, and nothing is launched.
        DownloadMovieAdapter downloadMovieAdapter = (DownloadMovieAdapter) recyclerView.getAdapter();
        if (downloadMovieAdapter == null) {
            Logger2.log(logTag, "onItemClick: moviesAdapter is NULL ???");
        } else {

            MovieItem item = (MovieItem) downloadMovieAdapter.getItemOrNull(position);
            if (item == null) {
                Logger2.log(logTag, "onItemClick: item is NULL ??? ==> " + position);
            } else {
                MovieLauncher.launch(getActivity(), item);
            }

        }

    }

    @Override
    public final void onMoviesLoaded(List<MovieItem> list) {
        showMovies(list, ConnectionStatus.NO_VIDEO);
    }

    @Override
    public final void onChanged() {
        // Any change notification triggers a full rescan of the directory rather than an
        // incremental update.
        loadLocalVideos();
    }

    @Override
    public final void onLoadingChanged(boolean state) {
    }

    @Override
    public final void onMoviesEmpty() {
        // null takes the same empty branch of showMovies as an empty list.
        showMovies(null, ConnectionStatus.NO_VIDEO);
    }

    /**
     * 回调函数
     * @param context the context
     */
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        Log.i(logTag, "onAttach: cache");
    }

    /**
     * 回调函数
     * @param savedInstanceState the saved state
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 回调函数
     * @param inflater the inflater
     * @param container the container
     * @param savedInstanceState the saved state
     * @return the view
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.fragment_cache_movie, container, false);
    }

    /**
     * 回调函数
     */
    @Override
    public final void onDetach() {
        super.onDetach();
    }

    /**
     * 初始化列表、滑动删除与拖动排序，并在下载完成时刷新。
     * @param view the view
     * @param savedInstanceState the saved state
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        // The layout manager and adapter must be in place before loadLocalVideos runs below, since
        // showMovies notifies the adapter.
        recyclerView = (RecyclerView) view.findViewById(R.id.cacheRecycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        FragmentActivity activity = getActivity();

        // The adapter is given movies. The callbacks below and showMovies change that list and
        // then notify the adapter.
        adapter = new MovieInfoAdapter(getActivity(), movies);
        recyclerView.setAdapter(adapter);

        // Drag flags allow vertical moves for reordering, and swipe flags allow left or right
        // swipes for deletion.
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN,
                ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {

            @Override
            public boolean onMove(RecyclerView parent, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder viewHolder3) {

                int position = viewHolder.getAdapterPosition();
                int position1 = viewHolder3.getAdapterPosition();
                // Swapping the two entries keeps movies in the order shown. Returning true accepts
                // each step of the drag.
                Collections.swap(movies, position, position1);
                adapter.notifyItemMoved(position, position1);

                return true;

            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

                // The entry is removed from the list first, and then the matching file is deleted
                // from disk.
                MovieItem movieItem = movies.remove(viewHolder.getAdapterPosition());
                String fileName = movieItem.fileName;

                File filesDir;
                if ((filesDir = activity.getExternalFilesDir(null)) == null) {
                    filesDir = activity.getFilesDir();
                }

                File[] files = new File(filesDir, "videos").listFiles();
                if (files != null) {
                    // Only the first plain file whose name equals the removed item's fileName is
                    // deleted, because the loop breaks after it. If the directory cannot be
                    // listed, only the list entry is removed.
                    for (File file : files) {
                        if (file.isFile()) {
                            String name = file.getName();
                            Log.i("download", name);
                            if (name.equals(fileName)) {
                                file.delete();
                                break;
                            }
                        }
                    }
                }

                adapter.notifyItemRemoved(viewHolder.getAdapterPosition());

            }

        }).attachToRecyclerView(recyclerView);

        // The first scan runs once the list is wired up.
        loadLocalVideos();

        // The subscription is kept so that onDestroyView can dispose it. Errors go to ErrorLogger
        // and completion goes to NoOpAction.
        sessionSubscription = SessionHolder.sessionState.subscribe(new ValueConsumer() {

            @Override
            public void accept(Object obj) {

                // Only entries with code 100 trigger a rescan; other codes are ignored.
                if (((SessionHolder.Entry) obj).code == 100) {
                    loadLocalVideos();
                }

            }

        }, new ErrorLogger(), new NoOpAction());

    }

    private io.reactivex.rxjava3.disposables.Disposable sessionSubscription;

    @Override
    public void onDestroyView() {
        // Disposing here stops rescans once the view and recyclerView are gone. This relies on
        // onViewCreated having set sessionSubscription.
        sessionSubscription.dispose();
        super.onDestroyView();
    }

}
