package app.click;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.valtatec.jlridecar.R;

import app.bellano.ViewUtils;
import app.ride.adapter.RoutePlaceAdapter;

/**
 * Clicks on the rows of the route list: a row click selects the row (its input takes the focus),
 * the delete button removes the row, as long as a start and an end remain.
 */
public final class PlaceItemClickListener implements OnItemClickListener, OnItemChildClickListener {
    public final RoutePlaceAdapter adapter;

    public PlaceItemClickListener(RoutePlaceAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> quickAdapter, View view, int position) {
        int previous = adapter.selectedPosition.getValue();
        adapter.setSelectedPosition(position, true);
        if (previous != position && adapter.isValidPosition(previous)) {
            adapter.notifyItemChanged(previous);
        }
    }

    @Override
    public void onItemChildClick(View view, int position) {
        if (view.getId() != R.id.delete || adapter.getItemCount() <= 2 || !adapter.isValidPosition(position)) {
            return;
        }
        ViewUtils.hideKeyboard(view);
        int selected = adapter.selectedPosition.getValue();
        adapter.data.remove(position);
        adapter.notifyItemRemoved(position + adapter.getHeaderLayoutCount());
        // Flags and hints follow the position, so the rows after the removed one are bound again.
        adapter.notifyItemRangeChanged(position + adapter.getHeaderLayoutCount(),
                adapter.getItemCount() - position - adapter.getHeaderLayoutCount());
        if (selected == position) {
            adapter.setSelectedPosition(-1, false);
        } else if (selected > position) {
            adapter.setSelectedPosition(selected - 1, false);
        }
    }
}
