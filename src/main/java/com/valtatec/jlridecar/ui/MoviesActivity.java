/*
 * Lists the movies available over the target Wi-Fi and plays the one tapped. initData builds the
 * toolbar and a RecyclerView whose adapter is given the movies list, then either shows a
 * disconnected empty state or starts loadMovies. loadMovies hands a scan task to MovieLoader with
 * this activity as listener. The loader's callbacks refill movies, switch the empty state and
 * toggle the progress message. The update menu item reloads the list, and onDestroy cancels a
 * pending list request by its tag.
 */
package com.valtatec.jlridecar.ui;

import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.player.MovieLauncher;
import app.ride.adapter.DownloadMovieAdapter;
import app.bellano.Logger2;
import ui.status.ConnectionStatus;

import permission.ui.BaseToolActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.valtatec.exo.MovieItem;
import com.valtatec.exo.MovieLoader;
import com.valtatec.jlridecar.R;
import com.valtatec.jlridecar.service.BleConnectionManager;

import divider.SimpleDividerDecoration;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.androidnetworking.internal.ANRequestQueue;


import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class MoviesActivity extends BaseToolActivity implements OnItemClickListener, MovieLoader.MovieLoadListener {

    @Override
    public final int getLayoutId() {
        return R.layout.activity_movies;
    }

    @Override
    public final void initData(Bundle savedInstanceState) {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.transparentStatusBar();
        immersionBar.navigationBarDarkIcon(true);
        immersionBar.statusBarDarkFont(true);
        immersionBar.titleBar(R.id.toolbar);
        immersionBar.init();

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.movies_label);
        toolbar.setElevation(10);
        setSupportActionBar(toolbar);

        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }

        moviesRecycler = findViewById(R.id.recycler);
        moviesRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter is built from the movies field, and the load callbacks change that list and
        // then call notifyDataSetChanged.
        DownloadMovieAdapter moviesAdapter = new DownloadMovieAdapter(movies);
        moviesAdapter.onItemClickListener = this;
        moviesRecycler.setAdapter(moviesAdapter);
        moviesRecycler.addItemDecoration(new SimpleDividerDecoration(this));

        // The adapter must already be attached at this point, because showEmptyState looks it up
        // through moviesRecycler to install the empty view.
        boolean isWifiConnected = BleConnectionManager.getInstance().isTargetWifiConnected();

        if (!isWifiConnected) {
            showEmptyState(ConnectionStatus.DISCONNECTED);
        } else {
            // With Wi-Fi up, the no-video state is set before loading starts so the screen is not
            // blank while the request runs.
            showEmptyState(ConnectionStatus.NO_VIDEO);
            loadMovies();
        }
    }

    public final void loadMovies() {
        final String url = com.valtatec.exo.MovieListUrl.get();
        // With no URL, nothing is requested and no loader callback fires, so the current empty
        // state stays on screen.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Logger2.print(url);
        MovieLoader.MovieScanTask movieLoader = new MovieLoader.MovieScanTask(url);

        getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath();
        // Results come back on this activity through onLoadingChanged, onMoviesLoaded and
        // onMoviesEmpty.
        MovieLoader.loadMovieList(movieLoader, this);
    }

    @Override
    public final void onDestroy() {
        ANRequestQueue manager = ANRequestQueue.getInstance();
        boolean running = false;
        try {
            // Look for an active movie list task
            running = manager.isRequestRunning(LOAD_MOVIE_LIST_TASK);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If the queue lookup threw, running is still false and no cancel is attempted.
        if (running) {
            // Cancels the request queued under LOAD_MOVIE_LIST_TASK before the activity is torn
            // down.
            ANRequestQueue.getInstance().cancelRequestWithGivenTag(LOAD_MOVIE_LIST_TASK, false);
        }
        super.onDestroy();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_movies, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.update_list:
                // Reloads only when the target Wi-Fi is up. Otherwise a short toast asks the user
                // to connect the vehicle first and the list is left as it is.
                if (BleConnectionManager.getInstance().isTargetWifiConnected()) {
                    loadMovies();
                } else {
                    Toast.makeText(MoviesActivity.this, "请先连接电动车", Toast.LENGTH_SHORT)
                            .show();
                }
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // The item is read by position from the recycler's current adapter rather than from the
        // adapter argument, and a null adapter or item is only logged.
        final DownloadMovieAdapter moviesAdapter = (DownloadMovieAdapter) moviesRecycler.getAdapter();
        final String logTag = "MoviesActivity";
        if (moviesAdapter == null) {
            Logger2.log(logTag, "onItemClick: moviesAdapter is NULL ???");
            return;
        }
        MovieItem movieItem = (MovieItem) moviesAdapter.getItem(position);
        if (movieItem != null) {
            MovieLauncher.launch(this, movieItem);
        } else {
            Logger2.log(logTag, "onItemClick: item is NULL ??? ==> " + position);
        }
    }

    @Override
    public final void onMoviesLoaded(List<MovieItem> moviesList) {
        // Clearing first makes every load replace the list instead of appending to it, so pressing
        // update twice does not duplicate entries.
        movies.clear();
        // A null or empty result leaves movies empty and shows the no-video state. In either case
        // the adapter is notified afterwards.
        if (moviesList == null || moviesList.size() == 0) {
            showEmptyState(ConnectionStatus.NO_VIDEO);
        } else {
            movies.addAll(moviesList);
        }
        moviesRecycler.getAdapter().notifyDataSetChanged();
    }

    @Override
    public final void onMoviesEmpty() {
        // Ends in the same state as onMoviesLoaded given an empty list.
        movies.clear();
        showEmptyState(ConnectionStatus.NO_VIDEO);
        moviesRecycler.getAdapter().notifyDataSetChanged();
    }

    @Override
    public final void onLoadingChanged(boolean finished) {
        // false means loading has started and shows the updating message, while true dismisses the
        // progress dialog.
        if (finished) {
            dismissProgressDialog();
        } else {
            showMessage("更新视频中...");
        }
    }

    public final void showEmptyState(ConnectionStatus status) {
        // The empty view is inflated once, without a parent, and reused. Each call only swaps its
        // icon and text from the status, for example DISCONNECTED when Wi-Fi is down or NO_VIDEO
        // when nothing was found.
        if (emptyView == null) {
            emptyView = LayoutInflater.from(this).inflate(R.layout.empty_movies, null);
        }
        AppCompatImageView icon = emptyView.findViewById(R.id.icon);
        icon.setImageResource(status.iconRes);
        AppCompatTextView message = emptyView.findViewById(R.id.message);
        message.setText(status.text);
        // If no adapter is attached yet, requireNonNull throws, the exception is printed and the
        // empty view is not installed.
        try {
            ((DownloadMovieAdapter) Objects.requireNonNull(moviesRecycler.getAdapter())).setEmptyView(emptyView);
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }
    }

    public View emptyView;
    public RecyclerView moviesRecycler;
    /**
     * Final, so the list object handed to the adapter stays the same for the activity's whole
     * life.
     */
    public final ArrayList<MovieItem> movies = new ArrayList<>();

    /**
     * Tag looked up and cancelled in the request queue in onDestroy.
     */
    private static final String LOAD_MOVIE_LIST_TASK = "loadMovieList";
}
