package app.util;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;

import app.ride.adapter.PoiResultAdapter;

/**
 * A load-more callback (merged lambda class); kind picks the action and owner is what it acts
 * on. Kind 5: a POI result list reached its end, so its own listener is asked for the next page.
 */
public final class LoadMoreListener implements OnLoadMoreListener {

    public final int kind;
    public final Object owner;

    public LoadMoreListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onLoadMore() {
        switch (kind) {
            case 5: {
                PoiResultAdapter resultAdapter = (PoiResultAdapter) owner;
                if (resultAdapter.loadMoreListener != null) {
                    resultAdapter.loadMoreListener.onLoadMore();
                }
                break;
            }
            default:
                break;
        }
    }
}
