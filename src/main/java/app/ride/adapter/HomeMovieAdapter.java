/*
 * Shows a home-page strip of movie thumbnails. Binding only loads each item's uri into the
 * thumbnail view; there is no text or click handling here.
 */
package app.ride.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valtatec.exo.MovieItem;
import com.valtatec.jlridecar.R;
import com.valtatec.jlridecar.widget.ThumbnailView;

import java.util.ArrayList;

public final class HomeMovieAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<MovieItem, BaseViewHolder> {
    /**
     * Set by HomeFragment: loads the strip again.
     */
    public movielist.LoadRetryListener retryListener;

    public HomeMovieAdapter(ArrayList<MovieItem> list) {
        // Every item uses the item_movie_home_page layout.
        super(R.layout.item_movie_home_page, list);
    }

    @Override
    public final void convert(BaseViewHolder holder, MovieItem item) {
        ((ThumbnailView) holder.getView(R.id.thumbnail)).loadImage(item.uri.toString());
    }
}
