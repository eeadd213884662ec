/*
 * Shows the result page of a keyword search: a list of PoiItem rows with paged load-more, a
 * district label, and a vertical slide. The constructor binds a Handler on the main looper to
 * SearchMessageHandler, fetches the AdCode DAO from RoomRegistry, and builds the adapter with
 * load-more, item-click and child-click handlers that each receive this page. The bound,
 * item-click and load-more listeners are only stored in public fields here.
 */
package com.valtatec.jlridecar.amap.widget.Search;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valtatec.dao.db.AdCode;
import com.valtatec.jlridecar.R;

import java.util.ArrayList;

import actions.DelayedAction;
import app.ride.adapter.DelegateModuleAdapter;
import app.listeners.MultiCallbackHandler;
import app.location.db.DistrictDao;
import app.view.LoadMoreFooterView;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import app.db.RoomRegistry;
import app.search.PoiItemAdapter;
import app.search.SearchMessageHandler;

public class SearchPage extends FrameLayout {

    public final View rootView;

    public final DistrictDao districtRepo;

    public final DelegateModuleAdapter<PoiItem, BaseViewHolder> adapter;

    public static final int INITIAL_PAGE = 0;

    /**
     * Starts at 0 and is exposed through getPageCount.
     */
    public int pageCount = 0;

    public final Handler handler;

    public OnItemClickListener itemClickListener;

    public LoadMoreListener loadMoreListener;

    public BoundChangeListener boundChangeListener;

    /**
     * Shows the most specific name found for an adcode and returns it. A non-numeric code becomes
     * -1. The lookup tries the city name, then the province name, then the country name, which
     * needs no code. For example, "110105" is first looked up as a city, and if that is empty, as
     * a province.
     */
    public final String showDistrict(String adCode) {
        int adcode_num;
        try {
            adcode_num = Integer.parseInt(adCode);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            adcode_num = -1;
        }

        String district = this.districtRepo.findCityName(adcode_num);
        if (TextUtils.isEmpty(district)) {
            district = (String) this.districtRepo.findProvinceName(adcode_num);
        }

        if (TextUtils.isEmpty(district)) {
            district = (String) this.districtRepo.findCountryName();
        }

        // The same text that is returned is also written to the district label, even when all
        // three lookups were empty.
        this.getDistrictView().setText(district);
        return district;
    }

    private AppCompatTextView getDistrictView() {
        return (AppCompatTextView) this.rootView.findViewById(R.id.district);
    }

    private RecyclerView getRecyclerView() {
        return (RecyclerView) this.rootView.findViewById(R.id.recycler);
    }

    /**
     * offset 1 gives translation 0, so the page is fully in place, and offset 0 pushes it down by
     * its full height. ExpandSearchPanel passes 1 minus its progress.
     */
    public final void setSlideProgress(float offset) {
        Log.d("janedoe", "animFloat: " + offset);

        setTranslationY((1.f - offset) * this.getHeight());
    }

    public int getPageCount() {
        return this.pageCount;
    }

    public void setOnBoundChangeListener(SearchPage.BoundChangeListener listener) {
        this.boundChangeListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnLoadMoreListener(SearchPage.LoadMoreListener listener) {
        this.loadMoreListener = listener;
    }


    public SearchPage(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // Messages are handled on the main looper, so SearchMessageHandler may touch views.
        this.handler = new Handler(context.getMainLooper(), new SearchMessageHandler(this));
        this.rootView = View.inflate(context, R.layout.view_search_page_result, this);
        this.districtRepo = (DistrictDao) RoomRegistry.getDao(context, AdCode.class);

        this.getRecyclerView().setLayoutManager(new LinearLayoutManager(context));

        DelegateModuleAdapter poiAdapter = new DelegateModuleAdapter<>(new ArrayList<>(), new PoiItemAdapter());
        // The animation flag is set before setupAnimation is called.
        poiAdapter.animationEnabled = true;
        poiAdapter.setupAnimation();
        poiAdapter.getLoadMoreModule().setEnableLoadMore(true);
        poiAdapter.getLoadMoreModule().loadMoreView = new LoadMoreFooterView();
        // Load-more stays disarmed while the list does not fill the screen. Paging is requested
        // through PageLoadMoreListener, which is given this page and the adapter.
        poiAdapter.getLoadMoreModule().enableLoadMoreIfNotFullPage = false;
        BaseLoadMoreModule loadMoreModule = poiAdapter.getLoadMoreModule();
        loadMoreModule.loadMoreListener = new PageLoadMoreListener(this, 2, poiAdapter);
        loadMoreModule.setEnableLoadMore(true);
        // Row clicks go through a DelayedAction bound to this page, and child-view clicks go
        // through MultiCallbackHandler.
        poiAdapter.onItemClickListener = new DelayedAction(2, this);
        poiAdapter.onItemChildClickListener = new MultiCallbackHandler(this);
        this.adapter = poiAdapter;

        this.getRecyclerView().setAdapter(this.adapter);
    }

    public interface BoundChangeListener {
        void onPlacePicked(String keyword, LatLonPoint point);
    }

    public interface LoadMoreListener {
    }

}
