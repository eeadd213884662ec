package app.ride.adapter;

import android.os.Build;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.chad.library.adapter.base.module.BaseDraggableModule;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.DraggableModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valtatec.jlridecar.R;
import com.valtatec.jlridecar.amap.widget.RouteBar;
import com.valtatec.jlridecar.amap.widget.route.PlaceEditText;
import com.valtatec.jlridecar.amap.widget.route.RouteEditor;

import app.click.PlaceItemClickListener;
import app.drag.PlaceDragListener;
import model.RouteNode;
import app.route.PageListener;
import app.route.PlaceInputListener;
import app.route.RouteBarCallbacks;
import app.route.RouteEditPage;
import enumutil.IntEnums;

import java.util.ArrayList;

/**
 * Adapter for the editable start, waypoint and end rows of a route. The selected row index is kept
 * in selectedPosition, which starts at -1 when no row is selected.
 */
public final class RoutePlaceAdapter extends BaseQuickAdapter<RouteNode, BaseViewHolder> implements DraggableModule, PlaceInputListener, androidx.lifecycle.Observer, PlaceDragListener.Callback {
    public PageListener editor;
    public final androidx.lifecycle.MutableLiveData<Integer> selectedPosition;
    public final RecyclerView.AdapterDataObserver addWayObserver;

    public RoutePlaceAdapter(ArrayList arrayList) {
        super(R.layout.view_route_place_item, arrayList);
        this.selectedPosition = new androidx.lifecycle.MutableLiveData<>(Integer.valueOf(-1));
        // Keeps the "add waypoint" button in step with the number of waypoints (start and end excluded)
        this.addWayObserver = new RecyclerView.AdapterDataObserver() {
            // Recomputes the waypoint count and the add-waypoint label. onItemRangeInserted and
            // onItemRangeRemoved repeat the same steps, so a change to the limit or the text has
            // to be made in all three.
            @Override
            public final void onChanged() {
                RoutePlaceAdapter adapter = RoutePlaceAdapter.this;
                if (adapter.editor != null) {
                    // Floored at 0 so a list of fewer than two rows counts as no waypoints.
                    int placeCount = adapter.getItemCount() - 2;
                    if (placeCount < 0) {
                        placeCount = 0;
                    }
                    // The editor must be a RouteEditPage whose host is a RouteEditor, and its
                    // callbacks must be a RouteBar, or these casts throw ClassCastException.
                    RouteEditPage rootPage = (RouteEditPage) adapter.editor;
                    RouteEditor baseEditor = (RouteEditor) rootPage.host;
                    RouteBarCallbacks listener = baseEditor.barCallbacks;
                    if (listener != null) {
                        RouteBar routeBar = (RouteBar) listener;
                        AppCompatTextView addWayView = (AppCompatTextView) routeBar.findChildView(R.id.add_way);
                        String addWayString;
                        // At most 16 waypoints. With 13 the button stays enabled and the label is
                        // given 16 - 13 = 3. At 16 or more it is disabled with the fixed
                        // add_way_disable text.
                        if (16 > placeCount) {
                            addWayView.setEnabled(true);
                            addWayString = routeBar.getContext().getString(R.string.add_way_enable, Integer.valueOf(16 - placeCount));
                        } else {
                            addWayView.setEnabled(false);
                            addWayString = routeBar.getContext().getString(R.string.add_way_disable);
                        }
                        addWayView.setText(addWayString);
                    }
                }
            }

            // Same update as onChanged(); the arguments are not used.
            @Override
            public final void onItemRangeInserted(int i, int i2) {
                RoutePlaceAdapter adapter2 = RoutePlaceAdapter.this;
                if (adapter2.editor != null) {
                    int placeCount = adapter2.getItemCount() - 2;
                    if (placeCount < 0) {
                        placeCount = 0;
                    }
                    RouteEditPage rootPage = (RouteEditPage) RoutePlaceAdapter.this.editor;
                    RouteEditor baseEditor = (RouteEditor) rootPage.host;
                    RouteBarCallbacks listener = baseEditor.barCallbacks;
                    if (listener != null) {
                        RouteBar routeBar = (RouteBar) listener;
                        AppCompatTextView addWayView = (AppCompatTextView) routeBar.findChildView(R.id.add_way);
                        String addWayString;
                        if (16 > placeCount) {
                            addWayView.setEnabled(true);
                            addWayString = routeBar.getContext().getString(R.string.add_way_enable, Integer.valueOf(16 - placeCount));
                        } else {
                            addWayView.setEnabled(false);
                            addWayString = routeBar.getContext().getString(R.string.add_way_disable);
                        }
                        addWayView.setText(addWayString);
                    }
                }
            }

            // Same update again; the arguments are not used.
            @Override
            public final void onItemRangeRemoved(int i, int itemCount) {
                RoutePlaceAdapter adapter2 = RoutePlaceAdapter.this;
                if (adapter2.editor != null) {
                    int placeCount = adapter2.getItemCount() - 2;
                    if (placeCount < 0) {
                        placeCount = 0;
                    }
                    RouteEditPage rootPage = (RouteEditPage) RoutePlaceAdapter.this.editor;
                    RouteEditor baseEditor = (RouteEditor) rootPage.host;
                    RouteBarCallbacks listener = baseEditor.barCallbacks;
                    if (listener != null) {
                        RouteBar routeBar = (RouteBar) listener;
                        AppCompatTextView addWayView = (AppCompatTextView) routeBar.findChildView(R.id.add_way);
                        String addWayString;
                        if (16 > placeCount) {
                            addWayView.setEnabled(true);
                            addWayString = routeBar.getContext().getString(R.string.add_way_enable, Integer.valueOf(16 - placeCount));
                        } else {
                            addWayView.setEnabled(false);
                            addWayString = routeBar.getContext().getString(R.string.add_way_disable);
                        }
                        addWayView.setText(addWayString);
                    }
                }
            }
        };
        // The delete button is a child click view, the drag handle a child long click view
        int[] childClickIds = {R.id.delete};
        for (int viewId : childClickIds) {
            childClickViewIds.add(viewId);
        }
        int[] childLongClickIds = {R.id.drag};
        for (int viewId : childLongClickIds) {
            childLongClickViewIds.add(viewId);
        }
        PlaceDragListener callback = new PlaceDragListener(this);
        // Construction fails with IllegalStateException when the drag module is null.
        BaseDraggableModule module = this.mDraggableModule;
        if (module == null) {
            throw new IllegalStateException("Please first implements DraggableModule".toString());
        }
        module.isDragEnabled = true;
        module.setDragOnLongPressEnabled(true);
        // Dragging uses the same R.id.drag view that is registered for long clicks above.
        module.toggleViewId = R.id.drag;
        module.mOnItemDragListener = callback;
        this.onItemClickListener = new PlaceItemClickListener(this);
        // The delete button is registered as a child click view above; its clicks go to the same
        // listener.
        this.onItemChildClickListener = (PlaceItemClickListener) this.onItemClickListener;
        // The list is swapped, the animation position reset to -1 and the rows refreshed only
        // when a different list instance is passed; the same instance leaves all of this
        // untouched.
        if (arrayList != this.data) {
            this.data = arrayList;
            BaseLoadMoreModule loadMoreModule = this.mLoadMoreModule;
            if (loadMoreModule != null && loadMoreModule.loadMoreListener != null) {
                loadMoreModule.setEnableLoadMore(true);
                loadMoreModule.loadMoreStatus = LoadMoreStatus.Complete;
            }
            this.mLastPosition = -1;
            notifyDataSetChanged();
            if (this.mLoadMoreModule != null) {
                this.mLoadMoreModule.checkDisableLoadMoreIfNotFullPage();
            }
        }
    }

    /**
     * The input of the selected row while its row is on screen, else the list itself; the keyboard
     * is hidden through it.
     */
    public final android.view.View getFocusedView() {
        RecyclerView recyclerView = getRecyclerView();
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(
                this.selectedPosition.getValue() + getHeaderLayoutCount());
        android.view.View input = holder == null ? null : holder.itemView.findViewById(R.id.input);
        return input == null ? recyclerView : input;
    }

    /**
     * Inserts a node at list index i and makes it the selected row. The selection moves to i
     * before the insert and with z = false, so its row is not refreshed for it.
     */
    public final void insertPlace(int i, RouteNode routeNode) {
        setSelectedPosition(i, false);
        this.data.add(i, routeNode);
        // The adapter position adds 1 when there is a header, while the selection keeps the plain
        // list index.
        notifyItemInserted(i + (hasHeaderLayout() ? 1 : 0));
        if (this.data.size() == 1) {
            notifyDataSetChanged();
        }
        // Rows after the new one are rebound because their flags and hints depend on position. For
        // example, inserting at 2 and leaving 5 rows gives the range (3, 2).
        notifyItemRangeChanged(i + 1, (getItemCount() - i) - 1);
        scrollToSelected();
    }

    /**
     * The value is stored even when out of range, e.g. -1. Row i is refreshed only when z is true
     * and i is a valid row.
     */
    public final void setSelectedPosition(int i, boolean z) {
        this.selectedPosition.setValue(Integer.valueOf(i));
        if (z && isValidPosition(i)) {
            notifyItemChanged(i);
        }
    }

    @Override
    public final BaseDraggableModule addDraggableModule(BaseQuickAdapter<?, ?> adapter) {
        return new BaseDraggableModule(adapter);
    }

    /**
     * The flag text and background follow the place type. Delete is hidden while there are two
     * rows or fewer, so a start and an end always remain. Only the selected row takes focus and
     * asks for the soft keyboard.
     */
    @Override
    public final void convert(BaseViewHolder baseViewHolder, RouteNode obj) {
        String string;
        RouteNode routeNode = (RouteNode) obj;
        int position = getItemPosition(routeNode);
        baseViewHolder.setText(R.id.flag,
                IntEnums.ordinal(getPlaceType(routeNode)) != 0 ? IntEnums.ordinal(getPlaceType(routeNode)) != 2 ? "途" + getItemPosition(routeNode) : "终" : "起")
                .setBackgroundResource(R.id.flag,
                        IntEnums.ordinal(getPlaceType(routeNode)) != 0 ? IntEnums.ordinal(getPlaceType(routeNode)) != 2 ? R.drawable.ic_page_flag_way_bg : R.drawable.ic_page_flag_end_bg : R.drawable.ic_page_flag_start_bg)
                .setGone(R.id.delete, getItemCount() <= 2);
        PlaceEditText placeEditText = (PlaceEditText) baseViewHolder.getView(R.id.input);
        placeEditText.bind(position, routeNode.getName());
        int b2 = IntEnums.ordinal(getPlaceType(routeNode));
        if (b2 != 0) {
            if (b2 != 2) {
                string = "输入途经地";
            } else {
                string = "输入目的地";
            }
        } else {
            string = "输入出发地";
        }
        placeEditText.setInputHint(string);
        placeEditText.inputListener = this;
        if (position == this.selectedPosition.getValue().intValue()) {
            // API 26 and up take the int setFocusable(FOCUSABLE), while older versions only have
            // setFocusable(boolean).
            if (Build.VERSION.SDK_INT >= 26) {
                placeEditText.setFocusable(android.view.View.FOCUSABLE);
            } else {
                placeEditText.setFocusable(true);
            }
            placeEditText.setFocusableInTouchMode(true);
            placeEditText.requestFocus();
            // showSoftInput needs a view attached to a window. Without a window token only the
            // focus request is made.
            if (placeEditText.getWindowToken() != null) {
                InputMethodManager inputMethodManager = (InputMethodManager) placeEditText.getContext().getSystemService("input_method");
                if (inputMethodManager != null) {
                    inputMethodManager.showSoftInput(placeEditText, 0);
                }
            }
        }
    }

    // 1 = start, 2 = waypoint, 3 = end
    public final int getPlaceType(RouteNode routeNode) {
        int i;
        int lastIndex = getItemCount() - 1;
        int position = getItemPosition(routeNode);
        if (position != 0 && position != lastIndex) {
            return 2;
        }
        // Position 0 is always the start, even in a one-row list where it is also the last index.
        if (position == 0) {
            i = 1;
        } else {
            i = 3;
        }
        return i;
    }

    /**
     * Undoes onAttachedToRecyclerView by dropping the add-way observer and the selectedPosition
     * observer. Keep the two methods paired.
     */
    @Override
    public final void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        unregisterAdapterDataObserver(this.addWayObserver);
        if (this.selectedPosition.hasObservers()) {
            this.selectedPosition.removeObserver(this);
        }
        this.recyclerView = null;
    }

    public final boolean isValidPosition(int i) {
        return i >= 0 && i < getItemCount();
    }

    /**
     * Receives the selected position. myLocation is enabled only while it names a valid row, so -1
     * disables it.
     */
    @Override
    public final void onChanged(Object o) {
        Integer position = (Integer) o;
        if (this.editor != null) {
            boolean isValidPosition = isValidPosition(position);
            RouteEditPage rootPage = (RouteEditPage) this.editor;
            RouteEditor baseEditor = (RouteEditor) rootPage.host;
            RouteBarCallbacks listener = baseEditor.barCallbacks;
            if (listener != null) {
                RouteBar routeBar = (RouteBar) listener;
                if (isValidPosition) {
                    routeBar.findChildView(R.id.myLocation).setEnabled(true);
                } else {
                    routeBar.findChildView(R.id.myLocation).setEnabled(false);
                }
            }
        }
    }

    /**
     * Does nothing while the selection is -1 or past the end.
     */
    public final void scrollToSelected() {
        int intValue = this.selectedPosition.getValue().intValue();
        if (isValidPosition(intValue)) {
            getRecyclerView().scrollToPosition(intValue);
        }
    }

    /**
     * A null node, an invalid selection or a selection at or past the list size leaves the list
     * unchanged. The rebind index adds 1 when there is a header, as in insertPlace.
     */
    public final void replacePlace(RouteNode routeNode) {
        if (routeNode != null && isValidPosition(this.selectedPosition.getValue().intValue())) {
            int intValue = this.selectedPosition.getValue().intValue();
            if (intValue < this.data.size()) {
                this.data.set(intValue, routeNode);
                notifyItemChanged(intValue + (hasHeaderLayout() ? 1 : 0));
            }
        }
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.selectedPosition.observeForever(this);
        registerAdapterDataObserver(this.addWayObserver);
    }

    public static final int INDEX_NONE = 0;
}
