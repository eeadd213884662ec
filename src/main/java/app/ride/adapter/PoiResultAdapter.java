/*
 * Binds POI search results into a paged list with a load-more footer. The constructor fills the
 * list from the first result and its page count, and installs a LoadMoreListener built with this
 * adapter on the load-more module. Later pages and status codes arrive as messages on a
 * main-thread Handler. That handler is created on first use from the RecyclerView's context and
 * passes each message to PoiSearchCallback. bind fills each row with the title, the region
 * address, an optional distance and the sub-POI names.
 */
package app.ride.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.SubPoiItem;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valtatec.jlridecar.R;

import java.util.ArrayList;

import app.codec.DistanceFormatter;
import app.util.LoadMoreListener;
import runnables.TimeoutRunnable;
import app.view.LoadMoreFooterView;

public final class PoiResultAdapter extends ItemBinder {
    /**
     * Holds the shown rows; the constructor passes a new ArrayList copy of the first page, so
     * later addData calls change that copy and not the PoiResult's list.
     */
    public final DelegateModuleAdapter<PoiItem, BaseViewHolder> adapter;
    /**
     * Stays null until getHandler first runs.
     */
    public Handler handler;
    /** Asked for the next page when the list reaches its end; RouteBar sets it. */
    public com.chad.library.adapter.base.listener.OnLoadMoreListener loadMoreListener;
    /**
     * Starts as the first result's page count; PoiSearchCallback overwrites it with each non-empty
     * page it appends.
     */
    public int pageCount;
    public DelegateModuleAdapter.ItemSpec<Integer> selectedIndex;

    public PoiResultAdapter(PoiResult poiResult) {
        this.pageCount = poiResult.getPageCount();
        ArrayList<PoiItem> pois = poiResult.getPois();
        // A result without a POI list starts the adapter with no rows instead of failing on null.
        if (pois == null) {
            pois = new ArrayList<>();
        }
        DelegateModuleAdapter<PoiItem, BaseViewHolder> delegateModuleAdapter = new DelegateModuleAdapter<>(new ArrayList(pois), this);
        this.adapter = delegateModuleAdapter;
        delegateModuleAdapter.animationEnabled = true;
        delegateModuleAdapter.setupAnimation();
        adapter.getLoadMoreModule().setEnableLoadMore(true);
        adapter.getLoadMoreModule().loadMoreView = new LoadMoreFooterView();
        // With this off, the load-more module does not fire load-more on its own when the first
        // page does not fill the list.
        adapter.getLoadMoreModule().enableLoadMoreIfNotFullPage = false;
        com.chad.library.adapter.base.module.BaseLoadMoreModule loadMoreModule = adapter.getLoadMoreModule();
        loadMoreModule.loadMoreListener = new LoadMoreListener(5, this);
        loadMoreModule.setEnableLoadMore(true);
    }

    /**
     * The adapter must already be attached to a RecyclerView on the first call, because the Looper
     * is taken from that view's context.
     */
    public final Handler getHandler() {
        if (this.handler == null) {
            Context context = this.adapter.getRecyclerView().getContext();
            this.handler = new Handler(context.getMainLooper(), new PoiSearchCallback(this));
        }
        return this.handler;
    }

    /**
     * Calls loadMoreEnd(false), then posts a TimeoutRunnable 2000 ms later on the same handler.
     */
    public final void retryLoad() {
        DelegateModuleAdapter<PoiItem, BaseViewHolder> delegateModuleAdapter = this.adapter;
        if (delegateModuleAdapter != null) {
            // loadMoreEnd(false) puts the footer into its no-more-data state and keeps it visible
            // rather than gone.
            delegateModuleAdapter.getLoadMoreModule().loadMoreEnd(false);
            // The runnable is posted on the same main-looper handler, so it runs on the UI thread
            // about 2000 ms later.
            getHandler().postDelayed(new TimeoutRunnable(5, this), 2000L);
        }
    }

    @Override
    public final void setUp() {
    }

    @Override
    public final void bind(BaseViewHolder baseViewHolder, Object obj) {
        PoiItem poiItem = (PoiItem) obj;
        baseViewHolder.setText(R.id.label, poiItem.getTitle());
        // The province, city and district are formatted into the search_result_address string,
        // using the resources of the address view.
        baseViewHolder.setText(R.id.address, baseViewHolder.getView(R.id.address).getResources().getString(R.string.search_result_address, poiItem.getProvinceName(), poiItem.getCityName(), poiItem.getAdName()));
        // Both branches set the visibility, because a recycled row keeps whatever state the
        // previous item left; -1 hides the distance.
        if (poiItem.getDistance() == -1) {
            baseViewHolder.setGone(R.id.distance, true);
        } else {
            baseViewHolder.setGone(R.id.distance, false);
            baseViewHolder.setText(R.id.distance, DistanceFormatter.formatDistance(poiItem.getDistance()));
        }
        // A null or empty sub-POI list hides the container and ends binding early.
        if (poiItem.getSubPois() == null || poiItem.getSubPois().size() == 0) {
            baseViewHolder.setGone(R.id.subPoi, true);
            return;
        }
        baseViewHolder.setGone(R.id.subPoi, false);
        LinearLayout linearLayout = (LinearLayout) baseViewHolder.getView(R.id.subPoi);
        // A recycled row still holds the previous item's sub-POI views, and without this they
        // would pile up.
        linearLayout.removeAllViews();
        LayoutInflater from = LayoutInflater.from(linearLayout.getContext());
        // -2 is WRAP_CONTENT for both width and height.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
        for (SubPoiItem subPoiItem : poiItem.getSubPois()) {
            View inflate = from.inflate(R.layout.view_sub_poi_item, linearLayout, false);
            ((TextView) inflate.findViewById(R.id.sub_name)).setText(subPoiItem.getSubName());
            linearLayout.addView(inflate, layoutParams);
        }
    }
}
