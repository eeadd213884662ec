/*
 * Shows search suggestions as two linked lists: a horizontal header strip (cityRecycler,
 * DistrictAdapter over headerItems) and a vertical list (resultRecycler, SearchResultAdapter over
 * allItems). updateResults rebuilds both lists from SearchGroups, adding a header row per group
 * when there are several groups, and then calls showResults. showResults refreshes both adapters
 * and sizes the result footer. Each header instance sits in both lists, so a header tap can scroll
 * the results with indexOf. Code reading resultAdapter.itemListener moves the header selection as
 * the results scroll.
 */
package com.valtatec.jlridecar.amap.widget.Search;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.help.Tip;
import com.valtatec.jlridecar.R;

import java.util.ArrayList;
import java.util.List;

import app.search.ClearFocusTouchListener;
import app.search.SearchGroup;
import app.search.SearchListItem;
import app.search.SearchSuggestion;

public class SearchRecyclerView extends FrameLayout implements DistrictAdapter.DistrictListener, SearchResultAdapter.ResultItemListener {

    public RecyclerView cityRecycler;

    public RecyclerView resultRecycler;

    public LinearLayoutManager recyclerLayoutManager;

    public LinearLayoutManager cityLayoutManager;


    /**
     * Holds the header rows only. The list is final and is cleared and refilled in place by
     * updateResults, never reassigned.
     */
    public final ArrayList headerItems = new ArrayList();

    /**
     * Holds the headers and item rows in display order for the result list.
     */
    public final ArrayList allItems = new ArrayList();

    public final View rootView;

    public final DistrictAdapter districtAdapter;

    public SearchResultAdapter resultAdapter;

    public ClearFocusTouchListener textWatcher;

    public SearchRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        rootView = View.inflate(context, R.layout.recycler_search_result, this);

        cityRecycler = rootView.findViewById(R.id.cities);

        resultRecycler = rootView.findViewById(R.id.recycler);

        cityRecycler.setLayoutManager(getCityLayoutManager());

        resultRecycler.setLayoutManager(getRecyclerLayoutManager());

        districtAdapter = new DistrictAdapter(headerItems);
        districtAdapter.districtListener = this;
        cityRecycler.setAdapter(districtAdapter);

        resultAdapter = new SearchResultAdapter(allItems);
        resultAdapter.itemListener = this;
        resultRecycler.setAdapter(resultAdapter);
    }

    /**
     * Both layout managers are created lazily once. setRecycleChildrenOnDetach returns child views
     * to the pool when the list is detached.
     */
    private RecyclerView.LayoutManager getCityLayoutManager() {
        if (cityLayoutManager == null) {
            cityLayoutManager = new LinearLayoutManager(this.getContext(), RecyclerView.HORIZONTAL, false);
            cityLayoutManager.setRecycleChildrenOnDetach(true);
        }
        return cityLayoutManager;
    }

    private RecyclerView.LayoutManager getRecyclerLayoutManager() {
        if (recyclerLayoutManager == null) {
            recyclerLayoutManager = new LinearLayoutManager(this.getContext(), RecyclerView.VERTICAL, false);
            recyclerLayoutManager.setRecycleChildrenOnDetach(true);
        }
        return recyclerLayoutManager;
    }

    public final void showResults(String keyword, boolean silent) {

        // silent hides the strip and zeroes the footer. Otherwise the strip is refreshed, the
        // first header is selected, and the strip is shown; this requires headerItems to be
        // non-empty, which updateResults guarantees by adding one header per group when there are
        // two or more.
        if (silent) {
            cityRecycler.setVisibility(View.GONE);
        } else {
            districtAdapter.notifyDataSetChanged();
            districtAdapter.selectByCode(((SearchListItem) this.headerItems.get(0)).groupIndex);
            cityRecycler.setVisibility(View.VISIBLE);
        }


        SearchResultAdapter resultAdapter = this.resultAdapter;
        resultAdapter.keyword = keyword;
        resultAdapter.notifyDataSetChanged();
        // The strip's height is only subtracted from the footer when the strip is visible.
        int measuredHeight = silent ? 0 : cityRecycler.getMeasuredHeight();

        if (silent) {
            resultAdapter.setFooterHeight(0);
        } else {
            // 查找最后一个分组标题的位置
            int findPos = resultAdapter.getItemCount();

            // Walks back from the end to the last row of type 20. For example, types
            // [10,11,11,20,21,21] stop at index 3. When no type 20 row is found, the walk ends at
            // 0.
            do {
                if (--findPos < 0) {
                    findPos = 0;
                    break;
                }
            } while (resultAdapter.getItemViewType(findPos) != 20);

            // Index 0 covers both cases: no type-20 header, or a single one at the very top.
            // Either way the footer height is reset to 0 and the method returns.
            if (findPos == 0) {
                resultAdapter.setFooterHeight(0);
                return;
            }

            int resultHeight = 0;

            // Sums the heights of the type 20 and 21 rows from that header to the end, skipping
            // other types. These are the rows of the last section.
            while (findPos < resultAdapter.getItemCount()) {
                int itemViewType = resultAdapter.getItemViewType(findPos);

                if (itemViewType != 20) {
                    if (itemViewType != 21) {
                        findPos++;
                        continue;
                    }
                }

                View view = null;

                try {
                    RecyclerView resultRecycler = resultAdapter.getRecyclerView();

                    RecyclerView.Adapter adapter = resultRecycler.getAdapter();

                    // Each row is created and bound off-screen through the recycler's adapter,
                    // then measured at the list's exact width with unbounded height.
                    RecyclerView.ViewHolder holder = adapter.createViewHolder(resultRecycler, resultAdapter.getItemViewType(findPos));

                    adapter.bindViewHolder(holder, findPos);

                    holder.itemView.measure(View.MeasureSpec.makeMeasureSpec(resultRecycler.getMeasuredWidth(), 1073741824), View.MeasureSpec.makeMeasureSpec(0, 0));

                    view = holder.itemView;

                } catch (NullPointerException e) {
                    // A row that fails with a NullPointerException adds 0 to the total.
                    Log.e("janedoe", "getRecyclerItemView: Null", e);
                }


                if (view != null)
                    resultHeight += view.getMeasuredHeight();

                findPos++;
            }

            // The footer fills the list height minus the strip and the last section. For example,
            // a list of 800 px, a strip of 60 px and a last section of 300 px give a footer of 440
            // px, so the last section plus the footer span 740 px.
            resultAdapter.setFooterHeight(resultAdapter.getRecyclerView().getMeasuredHeight() - measuredHeight - resultHeight);
        }
    }

    public final void updateResults(String keyWord, ArrayList<SearchGroup> groups) {
        // Both lists are emptied first, so an empty group list shows an empty list with the strip
        // hidden.
        this.headerItems.clear();
        this.allItems.clear();
        if (groups.size() == 0) {
            this.showResults(keyWord, true);
        } else {
            // A single group gets no header rows and hides the strip. Two or more groups give
            // every group a header.
            boolean silent = groups.size() == 1;

            for (SearchGroup group : groups) {

                if (!silent) {
                    // A type 10 group gets a header with groupIndex 0 and no title. Any other
                    // group gets a type 20 header with its sectionId and title.
                    if (group.type == 10) {
                        SearchListItem listItem = new SearchListItem();
                        listItem.itemType = 10;
                        listItem.groupIndex = 0;
                        this.headerItems.add(listItem);
                        this.allItems.add(listItem);
                    } else {
                        SearchListItem headerItem = new SearchListItem();
                        headerItem.itemType = 20;
                        headerItem.groupIndex = group.sectionId;
                        headerItem.title = group.groupTitle;
                        this.headerItems.add(headerItem);
                        this.allItems.add(headerItem);
                    }
                }

                ArrayList<SearchListItem> groupItems = new ArrayList<>();
                // Each type 10 suggestion becomes a type 11 row.
                if (group.type == 10) {
                    List<SearchSuggestion> suggestions = group.items;
                    if (suggestions != null && suggestions.size() > 0) {

                        for (int i = 0; i < suggestions.size(); ++i) {
                            SearchSuggestion suggestion = suggestions.get(i);

                            SearchListItem item = new SearchListItem();
                            item.itemType = 11;
                            Tip tip = suggestion.tip;
                            if (tip != null) {
                                // The adcode is rounded down to a multiple of 100: "110105" gives
                                // 110100, and "310000" stays 310000. A null or non-numeric adcode
                                // becomes Integer.MIN_VALUE.
                                String adcodeText = tip.getAdcode();

                                int parsed;
                                try {
                                    parsed = Integer.parseInt(adcodeText);
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                    parsed = Integer.MIN_VALUE;
                                }

                                int adCode;
                                if (Integer.MIN_VALUE == parsed)
                                    adCode = Integer.MIN_VALUE;
                                else
                                    adCode = (parsed % 100 == 0) ? parsed : (parsed / 100 * 100);

                                item.groupIndex = adCode;
                                item.subtitle = tip.getName();
                                item.tip = tip;
                            } else {
                                // A suggestion without a Tip gets groupIndex 0 and shows its
                                // keyword.
                                item.groupIndex = 0;
                                item.subtitle = suggestion.keyword;
                            }

                            groupItems.add(item);
                        }
                    }

                } else {
                    List<Tip> rawTips = group.groupTips;
                    if (null != rawTips && rawTips.size() > 0) {

                        for (int i = 0; i < rawTips.size(); ++i) {
                            Tip tip = rawTips.get(i);
                            SearchListItem item = new SearchListItem();
                            // Each Tip of any other group becomes a type 21 row with the group's
                            // sectionId and title. This matches its header's groupIndex, so
                            // scroll-driven selection lands on that header.
                            item.itemType = 21;
                            item.groupIndex = group.sectionId;
                            item.title = group.groupTitle;
                            item.tip = tip;
                            groupItems.add(item);
                        }

                    }

                }

                // Rows are appended right after their group's header, keeping the display order of
                // the groups.
                this.allItems.addAll(groupItems);
            }

            // silent is true only for a single group here. The empty case took the earlier branch.
            this.showResults(keyWord, silent);
        }

    }

}
