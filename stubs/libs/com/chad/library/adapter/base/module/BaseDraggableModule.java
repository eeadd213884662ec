/*
 * Replacement for BaseRecyclerViewAdapterHelper 3.x (com.chad.library), which no registry serves.
 */
package com.chad.library.adapter.base.module;

import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.dragswipe.DragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.Collections;
import java.util.List;

/**
 * Reordering rows by dragging: with isDragEnabled, a long press on a row's toggle view (or the
 * row when toggleViewId is 0) starts a drag; moving swaps the data and tells the listener.
 */
public class BaseDraggableModule {

    public static final int NO_TOGGLE_VIEW = 0;

    private final BaseQuickAdapter<?, ?> baseQuickAdapter;

    public boolean isDragEnabled = false;

    public int toggleViewId = NO_TOGGLE_VIEW;

    public final DragAndSwipeCallback itemTouchHelperCallback;

    public final ItemTouchHelper itemTouchHelper;

    public OnItemDragListener mOnItemDragListener;

    private boolean isDragOnLongPressEnabled = true;

    public BaseDraggableModule(BaseQuickAdapter<?, ?> baseQuickAdapter) {
        this.baseQuickAdapter = baseQuickAdapter;
        this.itemTouchHelperCallback = new DragAndSwipeCallback(this);
        this.itemTouchHelper = new ItemTouchHelper(itemTouchHelperCallback);
    }

    public void setDragOnLongPressEnabled(boolean enabled) {
        this.isDragOnLongPressEnabled = enabled;
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }

    /** Wires the toggle view of a freshly bound row to start the drag on a long press. */
    public void initView(BaseViewHolder holder) {
        if (!isDragEnabled || !isDragOnLongPressEnabled) {
            return;
        }
        View toggleView = toggleViewId == NO_TOGGLE_VIEW ? holder.itemView : holder.getViewOrNull(toggleViewId);
        if (toggleView != null) {
            toggleView.setOnLongClickListener(v -> {
                if (isDragEnabled) {
                    itemTouchHelper.startDrag(holder);
                }
                return true;
            });
        }
    }

    private int getViewHolderPosition(RecyclerView.ViewHolder viewHolder) {
        return viewHolder.getAdapterPosition() - baseQuickAdapter.getHeaderLayoutCount();
    }

    private boolean inRange(int position) {
        return position >= 0 && position < baseQuickAdapter.data.size();
    }

    public void onItemDragStart(RecyclerView.ViewHolder viewHolder) {
        if (mOnItemDragListener != null) {
            mOnItemDragListener.onItemDragStart(viewHolder, getViewHolderPosition(viewHolder));
        }
    }

    public void onItemDragMoving(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        int from = getViewHolderPosition(source);
        int to = getViewHolderPosition(target);
        if (inRange(from) && inRange(to)) {
            List<?> data = baseQuickAdapter.data;
            if (from < to) {
                for (int i = from; i < to; i++) {
                    Collections.swap(data, i, i + 1);
                }
            } else {
                for (int i = from; i > to; i--) {
                    Collections.swap(data, i, i - 1);
                }
            }
            baseQuickAdapter.notifyItemMoved(source.getAdapterPosition(), target.getAdapterPosition());
        }
        if (mOnItemDragListener != null) {
            mOnItemDragListener.onItemDragMoving(source, from, target, to);
        }
    }

    public void onItemDragEnd(RecyclerView.ViewHolder viewHolder) {
        if (mOnItemDragListener != null) {
            mOnItemDragListener.onItemDragEnd(viewHolder, getViewHolderPosition(viewHolder));
        }
    }

    public boolean isItemDraggable(RecyclerView.ViewHolder viewHolder) {
        return isDragEnabled && inRange(getViewHolderPosition(viewHolder));
    }
}
