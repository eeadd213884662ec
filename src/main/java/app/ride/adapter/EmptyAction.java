/*
 * No-op completion action for download progress subscriptions in DownloadMovieAdapter.
 */
package app.ride.adapter;

public final class EmptyAction implements io.reactivex.rxjava3.functions.Action {
    @Override
    public final void run() {
    }
}
