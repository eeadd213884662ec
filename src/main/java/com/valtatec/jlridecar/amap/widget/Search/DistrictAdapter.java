/*
 * Drives the horizontal strip of group headers above the search results. Each row shows an item's
 * title, and the row is highlighted when its groupIndex equals selectedCode. Tapping a header
 * calls selectByCode and then scrolls the listener's result list to that same item. selectByCode
 * is also the entry point used by the results-list scroll code and by
 * SearchRecyclerView.showResults to move the highlight.
 */
package com.valtatec.jlridecar.amap.widget.Search;

import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valtatec.jlridecar.R;

import java.util.ArrayList;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import app.search.SearchListItem;

public final class DistrictAdapter extends BaseQuickAdapter<SearchListItem, BaseViewHolder> implements OnItemClickListener {

    /**
     * Must be a SearchRecyclerView, because onItemClick casts it to reach allItems and
     * recyclerLayoutManager.
     */
    public DistrictAdapter.DistrictListener districtListener;

    /**
     * Holds the groupIndex of the highlighted header, not an adapter position. It starts at -1.
     */
    public int selectedCode = -1;

    @Override
    public final void convert(BaseViewHolder holder, SearchListItem item) {
        // One comparison drives both the text colour and the indicator, so a row only changes look
        // when it is rebound, which selectByCode triggers with notifyItemChanged.
        holder.setText(R.id.name, item.title)
                .setTextColorRes(R.id.name, selectedCode == item.groupIndex ? R.color.search_district_header_selected : R.color.search_district_header_unselected)
                .setVisible(R.id.indicator, selectedCode == item.groupIndex);
    }

    @Override
    public final void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        SearchListItem item = (SearchListItem) this.getItem(position);
        if (item != null) {
            // The header instance is added to both headerItems and allItems in
            // SearchRecyclerView.updateResults, so indexOf finds it in the result list. Offset 0
            // puts that header at the top of the list.
            selectByCode(item.groupIndex);
            DistrictAdapter.DistrictListener listener = districtListener;
            if (listener != null) {
                SearchRecyclerView recyclerView = (SearchRecyclerView) listener;
                if (recyclerView.allItems.contains(item)) {
                    recyclerView.recyclerLayoutManager.scrollToPositionWithOffset(recyclerView.allItems.indexOf(item), 0);
                }
            }

        }
    }

    public final void selectByCode(int code) {
        // Reselecting the current code does nothing, so repeated scroll callbacks cause no
        // repaints or scrolls.
        if (code == this.selectedCode) {
            return;
        }

        // The first row whose groupIndex matches wins. A code that matches no row leaves the
        // selection and the strip untouched.
        int newIndex = -1;
        for (int index = 0; index < this.getItemCount(); index++) {
            if (((SearchListItem) this.getItem(index)).groupIndex == code) {
                newIndex = index;
                break;
            }
        }

        if (newIndex >= 0 && newIndex < this.getItemCount()) {
            // The old row is found from the old code before selectedCode is overwritten, so both
            // rows can be refreshed.
            int oriCode = selectedCode;
            int oldIndex = -1;
            for (int index = 0; index < this.getItemCount(); index++) {
                if (((SearchListItem) this.getItem(index)).groupIndex == oriCode) {
                    oldIndex = index;
                    break;
                }
            }

            // Set before notifying, so the rebinds of the old and new rows compare against the new
            // code.
            this.selectedCode = code;
            if (oldIndex >= 0 && oldIndex < this.getItemCount()) {
                this.notifyItemChanged(oldIndex);
            }
            this.notifyItemChanged(newIndex);
            // Scrolls the strip itself so the newly selected header comes into view.
            this.getRecyclerView().smoothScrollToPosition(newIndex);
        }
    }

    public DistrictAdapter(ArrayList city) {
        super(R.layout.item_district_header, city);
        // The adapter handles its own row clicks through onItemClick.
        onItemClickListener = this;
    }

    public interface DistrictListener {
    }
}
