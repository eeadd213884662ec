/*
 * Binds one AMap PoiItem to a result row: the title, an address string formatted from province,
 * city and district names, the distance when known, and the names of any sub-POIs.
 */
package app.search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.codec.DistanceFormatter;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.SubPoiItem;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valtatec.jlridecar.R;

import java.util.List;

public final class PoiItemAdapter extends app.ride.adapter.ItemBinder {
    @Override
    public final void bind(BaseViewHolder holder, Object data) {
        PoiItem item = (PoiItem) data;
        holder.setText(R.id.label, item.getTitle())
                .setText(R.id.address,
                        holder.getView(R.id.address).getResources().getString(
                                R.string.search_result_address,
                                item.getProvinceName(),
                                item.getCityName(),
                                item.getAdName()
                        ));
        // A distance of -1 marks it as unknown, so the view is hidden rather than showing a
        // formatted -1.
        if (item.getDistance() == -1) {
            holder.setGone(R.id.distance, true);
        } else {
            holder.setGone(R.id.distance, false);
            // The view is made visible again here because rows are recycled and may have been
            // hidden for an earlier item.
            holder.setText(R.id.distance, DistanceFormatter.formatDistance(item.getDistance()));
        }
        List<SubPoiItem> list = item.getSubPois();
        if (list != null && list.size() != 0) {
            holder.setGone(R.id.subPoi, false);
            LinearLayout subPoiLayout = (LinearLayout) holder.getView(R.id.subPoi);
            // A recycled row still holds the children from its last item; without clearing,
            // sub-POI names would pile up.
            subPoiLayout.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(subPoiLayout.getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // One inflated row per sub-POI, in list order, added at wrap-content size.
            for (SubPoiItem subPoiItem : list) {
                View view = inflater.inflate(R.layout.view_sub_poi_item, subPoiLayout, false);
                TextView textView = view.findViewById(R.id.sub_name);
                textView.setText(subPoiItem.getSubName());
                subPoiLayout.addView(view, params);
            }
        } else {
            // A null or empty sub-POI list hides the container.
            holder.setGone(R.id.subPoi, true);
        }
    }

    @Override
    public final void setUp() {
    }
}
