package app.drag;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnItemDragListener;

import app.bellano.ViewUtils;
import app.ride.adapter.RoutePlaceAdapter;

/**
 * Reorders the route list by dragging a row's handle: the moved row stays selected, and every row
 * is bound again once it is dropped, since flags and hints follow the position.
 */
public final class PlaceDragListener implements OnItemDragListener {

    /** The list whose rows are dragged (RoutePlaceAdapter). */
    public interface Callback {
    }

    public final Callback callback;
    private int selectedAtStart = -1;
    private int startPosition = -1;

    public PlaceDragListener(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
        RoutePlaceAdapter adapter = (RoutePlaceAdapter) callback;
        ViewUtils.hideKeyboard(viewHolder.itemView);
        startPosition = pos;
        selectedAtStart = adapter.selectedPosition.getValue();
    }

    @Override
    public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
    }

    @Override
    public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
        RoutePlaceAdapter adapter = (RoutePlaceAdapter) callback;
        int selected = selectedAtStart;
        if (selected == startPosition) {
            selected = pos;
        } else if (startPosition < selected && pos >= selected) {
            selected--;
        } else if (startPosition > selected && pos <= selected) {
            selected++;
        }
        adapter.setSelectedPosition(selected, false);
        adapter.notifyDataSetChanged();
    }
}
