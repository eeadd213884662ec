package handlers;

import android.view.View;

import com.amap.api.services.core.PoiItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.valtatec.jlridecar.amap.widget.Search.SearchController;

/** A click on a POI of the result page: the map goes to that place. */
public final class ItemClickHandler implements OnItemClickListener {
    public final SearchController controller;

    public ItemClickHandler(SearchController controller) {
        this.controller = controller;
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        PoiItem poi = controller.page.adapter.getItem(position);
        if (controller.callback != null && poi != null) {
            controller.callback.onPlacePicked(poi.getTitle(), poi.getLatLonPoint());
        }
    }
}
