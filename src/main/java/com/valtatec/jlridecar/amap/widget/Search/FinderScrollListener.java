/*
 * Keeps the header strip's selection in step with the result list. On every scroll, and again when
 * scrolling settles, it reads the first visible row. When that position has changed, it selects
 * the row's groupIndex in the DistrictAdapter of the SearchRecyclerView reached through the host's
 * itemListener. host must be a SearchResultAdapter, because updateFinderPosition casts it.
 */
package com.valtatec.jlridecar.amap.widget.Search;

import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.search.SearchListItem;

public final class FinderScrollListener extends RecyclerView.OnScrollListener {

    public final FinderHost host;
    /**
     * Holds the last first-visible position acted on, with -1 meaning none yet.
     */
    public volatile int lastPosition = -1;


    public final void updateFinderPosition(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

        if (layoutManager == null)
            return;

        if (layoutManager instanceof LinearLayoutManager) {
            int findNewPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
            // An unchanged position ends the call, so the many onScrolled frames within one row do
            // no work.
            if (!(findNewPosition != lastPosition))
                return;

            lastPosition = findNewPosition;
        }

        // findFirstVisibleItemPosition returns -1 for an empty list, so nothing is selected then.
        if (lastPosition == -1)
            return;

        String TAG = "finder";
        String MSG = "finder: newPos = " + lastPosition;
        Log.d(TAG, MSG);

        FinderHost finderHost = host;
        if (finderHost != null) {
            int position = lastPosition;
            SearchResultAdapter adapter = (SearchResultAdapter) finderHost;
            SearchListItem item = (SearchListItem) adapter.getItem(position);
            if (item != null) {
                SearchResultAdapter.ResultItemListener listener = adapter.itemListener;
                if (listener != null) {
                    ((SearchRecyclerView) listener).districtAdapter.selectByCode(item.groupIndex);
                }
            }
        }

    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // The idle callback repeats the update after a fling settles, though the position
            // check usually makes it a no-op.
            updateFinderPosition(recyclerView);
        }
    }


    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        updateFinderPosition(recyclerView);
    }


    public FinderScrollListener(FinderHost host) {
        this.host = host;
    }

    public interface FinderHost {
    }
}
