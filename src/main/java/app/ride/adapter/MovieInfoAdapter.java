/*
 * RecyclerView adapter that lists movies with name, date, duration and thumbnail; tapping a row
 * plays its movie through MovieLauncher. onCreateViewHolder inflates item_movie_info, and the
 * holder looks up its views once. onBindViewHolder fills them from movies by position and stores
 * the movie in the holder for the click handler.
 */
package app.ride.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.player.MovieLauncher;

import com.valtatec.exo.MovieItem;
import com.valtatec.jlridecar.R;
import com.valtatec.jlridecar.widget.ThumbnailView;

import java.util.ArrayList;

public final class MovieInfoAdapter extends RecyclerView.Adapter {
    /**
     * Used to inflate rows and passed to MovieLauncher on click.
     */
    public Context context;
    /**
     * Held by reference; getItemCount reads its current size.
     */
    public ArrayList<MovieItem> movies;

    public final class MovieInfoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public MovieItem movie;
        public TextView durationView;
        public TextView nameView;
        public ThumbnailView thumbnail;
        public TextView timeView;

        public MovieInfoViewHolder(View view) {
            super(view);
            this.nameView = (TextView) view.findViewById(R.id.name);
            this.thumbnail = (ThumbnailView) view.findViewById(R.id.preview);
            this.durationView = (TextView) view.findViewById(R.id.duration);
            this.timeView = (TextView) view.findViewById(R.id.time);
            // The shared layout's download bar is always hidden here, because this list shows no
            // progress (8 is View.GONE).
            view.findViewById(R.id.progress_download).setVisibility(8);
            // The holder is its own click listener, registered once per view.
            view.setOnClickListener(this);
        }

        @Override
        public final void onClick(View view) {
            // movie is null until the first bind, so an earlier tap does nothing.
            if (this.movie != null) {
                MovieLauncher.launch(MovieInfoAdapter.this.context, this.movie);
            }
        }
    }

    @Override
    public final int getItemCount() {
        return this.movies.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        return new MovieInfoViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_movie_info, parent, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        MovieInfoViewHolder movieInfoViewHolder = (MovieInfoViewHolder) viewHolder;
        MovieItem movieItem = this.movies.get(i);
        movieInfoViewHolder.movie = movieItem;
        movieInfoViewHolder.nameView.setText(movieItem.fileName);

        TextView timeView = movieInfoViewHolder.timeView;
        timeView.setText(movieInfoViewHolder.thumbnail.getContext().getString(R.string.text_movie_info_time_yyyymmdd, movieItem.year, movieItem.month, movieItem.day));
        TextView durationView = movieInfoViewHolder.durationView;
        // Same formatting as in DownloadMovieAdapter, with the item id taken as seconds. For
        // example, 59 uses the seconds format, 60 gives 1 minute 0 seconds, and 3600 gives 60
        // minutes, so the hour format gets 1, 0, 0.
        int duration = movieItem.id;
        String string;
        // Show hours, minutes or seconds depending on the length of the movie
        if (duration >= 60) {
            int minutes = duration / 60;
            int seconds = duration % 60;
            if (minutes >= 60) {
                string = movieInfoViewHolder.thumbnail.getContext().getString(R.string.text_movie_info_duration_hour, minutes / 60, minutes % 60, seconds);
            } else {
                string = movieInfoViewHolder.thumbnail.getContext().getString(R.string.text_movie_info_duration_min, minutes, seconds);
            }
        } else {
            string = movieInfoViewHolder.thumbnail.getContext().getString(R.string.text_movie_info_duration_sec, duration);
        }
        durationView.setText(string);
        // Loads the thumbnail from the movie's uri string on every bind.
        movieInfoViewHolder.thumbnail.loadImage(movieItem.uri.toString());
    }

    public MovieInfoAdapter(FragmentActivity fragmentActivity, ArrayList<MovieItem> list) {
        this.movies = list;
        this.context = fragmentActivity;
    }
}
