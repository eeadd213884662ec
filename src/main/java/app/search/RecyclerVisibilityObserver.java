/*
 * Tracks from a Boolean LiveData whether the results list should show, and holds the list that
 * SearchTipProvider pushes history into.
 */
package app.search;

import com.valtatec.jlridecar.amap.widget.Search.SearchRecyclerView;

public final class RecyclerVisibilityObserver implements SearchResultsListener, androidx.lifecycle.Observer {
    public final SearchRecyclerView recyclerView;

    public boolean visible;

    public RecyclerVisibilityObserver(SearchRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public final void onChanged(Object o) {
        Boolean it = (Boolean) o;
        // Null and false both count as not visible; loadHistory updates the list only while this
        // is true.
        this.visible = Boolean.TRUE.equals(it);
    }
}
