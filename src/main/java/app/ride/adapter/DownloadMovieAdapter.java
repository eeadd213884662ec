/*
 * Lists movies with their name, date, duration and thumbnail, and shows download progress in each
 * row. Each bind stores the movie in the DownloadViewHolder and subscribes the holder to
 * SessionHolder.sessionState. DownloadProgressConsumer then shows, updates or hides the row's
 * progress bar for entries that match that movie's uri. The holder keeps one subscription and
 * disposes it before every rebind.
 */
package app.ride.adapter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valtatec.exo.MovieItem;
import com.valtatec.jlridecar.R;
import com.valtatec.jlridecar.widget.ThumbnailView;

import account.SessionHolder;

import java.util.ArrayList;

public final class DownloadMovieAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<MovieItem, DownloadMovieAdapter.DownloadViewHolder> {

    public final class DownloadViewHolder extends BaseViewHolder {
        public MovieItem movie;
        public TextView nameView;
        public ThumbnailView thumbnail;
        public TextView durationView;
        public TextView timeView;
        public ProgressBar progressBar;
        /**
         * At most one live subscription per holder; it is replaced on each convert.
         */
        private io.reactivex.rxjava3.disposables.Disposable stateSubscription;

        public DownloadViewHolder(View view) {
            super(view);
            this.nameView = (TextView) view.findViewById(R.id.name);
            this.thumbnail = (ThumbnailView) view.findViewById(R.id.preview);
            this.durationView = (TextView) view.findViewById(R.id.duration);
            this.timeView = (TextView) view.findViewById(R.id.time);
            this.progressBar = (ProgressBar) view.findViewById(R.id.progress_download);
            // The bar starts hidden and is shown only once a matching progress entry arrives.
            view.findViewById(R.id.progress_download).setVisibility(View.GONE);
        }
    }

    public DownloadMovieAdapter(ArrayList<MovieItem> list) {
        super(R.layout.item_movie_info, list);
    }

    @Override
    public final void convert(DownloadViewHolder downloadViewHolder, MovieItem item) {
        String str;
        downloadViewHolder.movie = item;
        downloadViewHolder.nameView.setText(item.fileName);
        TextView timeView = downloadViewHolder.timeView;
        timeView.setText(downloadViewHolder.thumbnail.getContext().getString(R.string.text_movie_info_time_yyyymmdd, item.year, item.month, item.day));
        TextView durationView = downloadViewHolder.durationView;
        // item.id is used as the duration in seconds. For example, 3725 gives 62 minutes and 5
        // seconds, and since 62 >= 60 the hour format gets 1, 2, 5. 125 uses the minute format
        // with 2, 5, and 45 uses the seconds format.
        int duration = item.id;
        // Show hours, minutes or seconds depending on the length of the movie
        if (duration >= 60) {
            int minutes = duration / 60;
            int seconds = duration % 60;
            if (minutes >= 60) {
                str = downloadViewHolder.thumbnail.getContext().getString(R.string.text_movie_info_duration_hour, minutes / 60, minutes % 60, seconds);
            } else {
                str = downloadViewHolder.thumbnail.getContext().getString(R.string.text_movie_info_duration_min, minutes, seconds);
            }
        } else {
            str = downloadViewHolder.thumbnail.getContext().getString(R.string.text_movie_info_duration_sec, duration);
        }
        durationView.setText(str);
        downloadViewHolder.thumbnail.loadImage(item.uri.toString());
        // Hidden again on each bind so that a recycled row does not show the previous movie's
        // progress.
        downloadViewHolder.progressBar.setVisibility(View.GONE);
        io.reactivex.rxjava3.core.Observable rxSessionState = SessionHolder.sessionState;
        DownloadProgressConsumer downloadProgressConsumer = new DownloadProgressConsumer(downloadViewHolder);
        DownloadErrorConsumer downloadErrorConsumer = new DownloadErrorConsumer();
        EmptyAction emptyAction = new EmptyAction();
        // Disposing first stops the old subscription from updating this row for the movie it
        // showed before.
        if (downloadViewHolder.stateSubscription != null) {
            downloadViewHolder.stateSubscription.dispose();
        }
        downloadViewHolder.stateSubscription = rxSessionState.subscribe(downloadProgressConsumer, downloadErrorConsumer, emptyAction);
    }
}
