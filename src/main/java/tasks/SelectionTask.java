package tasks;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.PoiItemV2;
import com.valtatec.jlridecar.R;

import java.util.ArrayList;

import app.home.SelectionPanel;
import app.ride.adapter.SelectionCardSubAdapter;

/**
 * Work posted to the map page's views. kind 4 fills the place card with the selected place: its
 * name, its province/city/district and address, and its sub-places.
 */
public final class SelectionTask implements Runnable {
    public final SelectionPanel panel;
    public final int kind;
    public final Object data;

    public SelectionTask(SelectionPanel panel, int kind, Object data) {
        this.panel = panel;
        this.kind = kind;
        this.data = data;
    }

    @Override
    public void run() {
        switch (kind) {
            case 4: {
                PoiItemV2 poi = (PoiItemV2) data;
                ((TextView) panel.findCachedViewById(R.id.selection_title)).setText(poi.getTitle());
                ((TextView) panel.findCachedViewById(R.id.selection_address)).setText(
                        poi.getProvinceName() + poi.getCityName() + poi.getAdName() + poi.getSnippet());
                RecyclerView subs = (RecyclerView) panel.findCachedViewById(R.id.selection_subs);
                if (poi.getSubPois() == null || poi.getSubPois().isEmpty()) {
                    subs.setVisibility(View.GONE);
                } else {
                    SelectionCardSubAdapter adapter = new SelectionCardSubAdapter();
                    subs.setLayoutManager(new LinearLayoutManager(subs.getContext(), RecyclerView.HORIZONTAL, false));
                    subs.setAdapter(adapter);
                    adapter.setList(new ArrayList<>(poi.getSubPois()));
                    subs.setVisibility(View.VISIBLE);
                }
                break;
            }
            default:
                throw new IllegalStateException("unknown task " + kind);
        }
    }
}
