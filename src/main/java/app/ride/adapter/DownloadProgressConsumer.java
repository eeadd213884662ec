/*
 * Updates one download row's progress bar from session entries and skips events for other movies.
 */
package app.ride.adapter;

import android.util.Log;

import account.SessionHolder;

public final class DownloadProgressConsumer implements io.reactivex.rxjava3.functions.Consumer {
    /**
     * holder.movie is read at each event, so the filter follows the movie the row shows now.
     */
    public final DownloadMovieAdapter.DownloadViewHolder holder;

    @Override
    public final void accept(Object obj) {
        SessionHolder.Entry entry = (SessionHolder.Entry) obj;
        // Only react to progress of the movie shown in this row
        if (entry.text.equals(holder.movie.uri.toString())) {
            Log.i("download", String.format("当前下载视频个数: %d", Integer.valueOf(SessionHolder.instance.entries.size())));
            // A code of -1 hides the bar; any other code is used as the progress value and shows
            // the bar.
            int code = entry.code;
            if (code == -1) {
                holder.progressBar.setVisibility(8);
            } else {
                holder.progressBar.setProgress(code);
                holder.progressBar.setVisibility(0);
            }
        }
    }

    public DownloadProgressConsumer(DownloadMovieAdapter.DownloadViewHolder downloadViewHolder) {
        this.holder = downloadViewHolder;
    }
}
