package app.home;

import android.text.TextUtils;

import com.valtatec.exo.MovieLoader;

/**
 * A small UI-thread action; kind picks the action and target is what it acts on. Kind 4: the
 * dashboard (its recorder Wi-Fi just connected, or it is shown again) loads its movie strip from
 * the recorder; without a recorder address nothing is requested.
 */
public final class MovieListRefresher implements Runnable {

    public final int kind;
    public final Object target;

    public MovieListRefresher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 4: {
                HomeFragment fragment = (HomeFragment) target;
                String url = com.valtatec.exo.MovieListUrl.get();
                if (!TextUtils.isEmpty(url)) {
                    MovieLoader.loadMovieList(new MovieLoader.MovieScanTask(url), fragment);
                }
                break;
            }
            default:
                break;
        }
    }
}
