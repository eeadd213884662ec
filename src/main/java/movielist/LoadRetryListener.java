package movielist;

import android.text.TextUtils;
import android.view.View;

import com.valtatec.exo.MovieLoader;

import app.home.HomeFragment;

/**
 * Loads the dashboard's movie strip again from the recorder; without a recorder address nothing
 * is requested, as in MoviesActivity.loadMovies.
 */
public final class LoadRetryListener implements View.OnClickListener {
    public final HomeFragment fragment;

    public LoadRetryListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        final String url = com.valtatec.exo.MovieListUrl.get();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        MovieLoader.loadMovieList(new MovieLoader.MovieScanTask(url), this.fragment);
    }
}
