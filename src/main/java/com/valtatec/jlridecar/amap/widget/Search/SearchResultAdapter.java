/*
 * Adapts a list of search history and input-tip items for a RecyclerView with four view types: a
 * header and a row for each group. convert binds each type. History rows without a tip stand for
 * plain keyword queries. Tip rows highlight the keyword and build a detail line from lookups in
 * the Room DAOs fetched when the adapter is attached. Attaching also adds a zero-height Space
 * footer and a scroll listener. Row taps and route-button taps reset the MyLocationGeocoder
 * singleton's city code, turn off map tracking and pass the tip on to listener with code 10 or 11.
 */
package com.valtatec.jlridecar.amap.widget.Search;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.help.Tip;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valtatec.dao.db.AdCode;
import com.valtatec.dao.db.PoiType;
import com.valtatec.jlridecar.R;
import com.valtatec.jlridecar.amap.widget.AMapView;

import java.util.ArrayList;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import maphost.MapHostAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import app.location.db.DistrictDao;
import app.location.db.PoiTypeDao;
import app.search.SearchListItem;
import app.search.SearchResultCallback;
import app.mapsearch.MyLocationGeocoder;
import app.db.RoomRegistry;

public final class SearchResultAdapter extends BaseMultiItemQuickAdapter<SearchListItem, BaseViewHolder> implements FinderScrollListener.FinderHost, OnItemClickListener, OnItemChildClickListener {

    /**
     * Added to the RecyclerView on attach and removed on detach.
     */
    public final FinderScrollListener scrollListener;
    /**
     * Used only to highlight tip names; null or empty shows the plain name.
     */
    public String keyword;
    /**
     * Both resolvers are null until onAttachedToRecyclerView runs.
     */
    public DistrictDao adCodeResolver;
    public PoiTypeDao poiTypeResolver;
    /**
     * Click callbacks are ignored while this is null.
     */
    public SearchResultCallback listener;
    public ResultItemListener itemListener;

    public SearchResultAdapter(final ArrayList<SearchListItem> data) {
        super(data);
        // Types 10 and 20 are group headers, and 11 and 21 are their rows.
        addItemType(10, R.layout.item_search_result_history_header);
        addItemType(11, R.layout.item_search_result_history_info);
        addItemType(20, R.layout.item_search_result_tip_header);
        addItemType(21, R.layout.item_search_result_tip_info_style_1);
        // Registering the route view makes taps on it go to onItemChildClick instead of
        // onItemClick.
        childClickViewIds.add(R.id.route);
        scrollListener = new FinderScrollListener(this);
        onItemClickListener = this;
        onItemChildClickListener = this;
    }

    @Override
    public final void convert(BaseViewHolder helper, SearchListItem item) {
        switch (item.itemType) {
            // The history header layout has no bound data.
            case 10:
                break;
            case 11:
                final Tip tip = item.tip;
                // The resolvers are assigned on attach, so binding needs an attached RecyclerView.
                // An empty adcode shows no district; a non-numeric one makes parseInt throw.
                helper
                        .setImageResource(R.id.icon, tip == null ? R.drawable.ic_location_search : R.drawable.ic_location_poi)
                        .setText(R.id.name, item.subtitle)
                        .setText(R.id.district, tip != null && !TextUtils.isEmpty(tip.getAdcode()) ? adCodeResolver.findCityName(Integer.parseInt(tip.getAdcode())) : "")
                        .setGone(R.id.route, tip == null);
                break;
            case 20:
                // Tip headers show only the item title.
                helper.setText(R.id.container, item.title);
                break;
            case 21:
                AppCompatImageView icon = helper.getView(R.id.icon);
                if (item.tip != null) {
                    item.tip.getTypeCode();
                }
                icon.setImageResource(R.drawable.ic_location_poi);
                AppCompatTextView tv = helper.getView(R.id.name);
                if (item.tip != null && !TextUtils.isEmpty(item.tip.getName())) {
                    if (TextUtils.isEmpty(keyword)) {
                        tv.setText(item.tip.getName());
                    } else {
                        // highlight the keyword inside the name
                        final String name = item.tip.getName();
                        final Context context = getRecyclerView().getContext();
                        final String key = keyword;
                        final SpannableStringBuilder text = new SpannableStringBuilder(name);
                        // Only the first case-sensitive match is styled. For example, name
                        // "Central Park" with key "Park" gives start 8 and end 12.
                        if (!TextUtils.isEmpty(key) && name.contains(key)) {
                            final int start = name.indexOf(key, 0);
                            final int end = key.length() + start;
                            text.setSpan(new ForegroundColorSpan(context.getResources()
                                            .getColor(android.R.color.holo_blue_dark, context.getTheme())), start, end,
                                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            text.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        }
                        tv.setText(text);
                    }
                }
                // Joins the category, then " city", then " address". If the category is empty, the
                // line starts with a space, so city "X" alone gives " X". If nothing is appended,
                // the detail view is hidden.
                final StringBuilder builder = new StringBuilder("");
                tv = helper.getView(R.id.detail);
                if (item.tip != null) {
                    final String typeCode = item.tip.getTypeCode();
                    String city = item.tip.getDistrict();
                    final String address = item.tip.getAddress();
                    // The lookup runs even when the type code is empty.
                    final String category = poiTypeResolver.findSubCategoryByType(typeCode);
                    if (!TextUtils.isEmpty(category)) {
                        builder.append(category);
                    }
                    final String adCode = item.tip.getAdcode();
                    // A non-empty adcode replaces the tip's own district text with the resolved
                    // name.
                    if (!TextUtils.isEmpty(adCode)) {
                        city = adCodeResolver.findNameByAdCode(Integer.parseInt(adCode));
                    }
                    if (!TextUtils.isEmpty(city)) {
                        builder.append(" ");
                        builder.append(city);
                    }
                    if (!TextUtils.isEmpty(address)) {
                        builder.append(" ");
                        builder.append(address);
                    }
                }
                if (TextUtils.isEmpty(builder)) {
                    tv.setVisibility(View.GONE);
                } else {
                    tv.setVisibility(View.VISIBLE);
                    tv.setText(builder.toString());
                }
                // The route button needs a tip with a point to navigate to.
                helper.getView(R.id.route).setVisibility(item.tip == null || item.tip.getPoint() == null ? View.GONE : View.VISIBLE);
                break;
        }
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Both DAOs are fetched from RoomRegistry with the RecyclerView's context each time the
        // adapter is attached.
        poiTypeResolver = RoomRegistry.getDao(recyclerView.getContext(), PoiType.class);
        adCodeResolver = RoomRegistry.getDao(recyclerView.getContext(), AdCode.class);
        // setup footer
        if (!hasFooterLayout()) {
            Space space = new Space(recyclerView.getContext());
            space.setEnabled(false);
            space.setBackgroundColor(Color.TRANSPARENT);
            if (footerLayout == null) {
                footerLayout = new LinearLayout(space.getContext());
                footerLayout.setOrientation(LinearLayout.VERTICAL);
                footerLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            final int childCount = footerLayout.getChildCount();
            footerLayout.addView(space, childCount);
            if (footerLayout.getChildCount() == 1) {
                int position;
                if (hasEmptyView()) {
                    position = -1;
                } else {
                    final int header = hasHeaderLayout() ? 1 : 0;
                    position = data.size() + header;
                }
                if (position != -1) {
                    notifyItemInserted(position);
                }
            }
        }
        // The footer starts at zero height; setFooterHeight can enlarge it later.
        setFooterHeight(0);
        recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    public final void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        // Clears the stored RecyclerView and stops scroll callbacks for the view being detached.
        this.recyclerView = null;
        recyclerView.removeOnScrollListener(scrollListener);
    }

    @Override
    public final void onItemClick(BaseQuickAdapter<?, ?> loadingAdapter, View view, int position) {
        if (listener != null) {
            final SearchListItem item = getItem(position);
            // A history entry without a tip is reported as code 10 with a null tip and its
            // subtitle as the text.
            if (item.tip == null) {
                listener.onResultsLoaded(10, null, item.subtitle);
            } else {
                // The item's groupIndex becomes the geocoder's city code, and location tracking is
                // turned off before the tip is reported.
                final MyLocationGeocoder tracker = MyLocationGeocoder.SingletonHolder.instance;
                tracker.setCityCode(String.valueOf(item.groupIndex));
                tracker.enabled.lazySet(false);
                final MyLocationGeocoder.MapHost trackerListener = tracker.mapHost;
                if (trackerListener != null) {
                    // The cast expects the geocoder's map host to be a MapHostAdapter holding
                    // an AMapView.
                    final AMapView mapView = (AMapView) ((MapHostAdapter) trackerListener).owner;
                    mapView.setTrackingEnabled(false);
                }
                listener.onResultsLoaded(10, item.tip, item.tip.getName());
            }
        }
    }

    /**
     * Resizes the footer's first child and refreshes the footer row; with no footer it does
     * nothing. With a header and 5 items, row 6 is refreshed.
     */
    public final void setFooterHeight(int height) {
        if (hasFooterLayout()) {
            View space = footerLayout.getChildAt(0);
            final ViewGroup.LayoutParams lp = space.getLayoutParams();
            lp.height = height;
            space.setLayoutParams(lp);
            notifyItemChanged(hasEmptyView() ? -1 : (hasHeaderLayout() ? 1 : 0) + data.size());
        }
    }

    @Override
    public final void onItemChildClick(View view, int position) {
        // Reports the tapped row as code 11. The route view is hidden on rows without a tip, so a
        // visible route button has a tip.
        if (view.getId() == R.id.route && listener != null) {
            final SearchListItem item = getItem(position);
            final MyLocationGeocoder tracker = MyLocationGeocoder.SingletonHolder.instance;
            tracker.setCityCode(String.valueOf(item.groupIndex));
            tracker.enabled.lazySet(false);
            final MyLocationGeocoder.MapHost trackerListener = tracker.mapHost;
            if (trackerListener != null) {
                final AMapView mapView = (AMapView) ((MapHostAdapter) trackerListener).owner;
                mapView.setTrackingEnabled(false);
            }
            listener.onResultsLoaded(11, item.tip, item.tip.getName());
        }
    }

    /**
     * An empty marker interface.
     */
    public interface ResultItemListener {

    }

}
