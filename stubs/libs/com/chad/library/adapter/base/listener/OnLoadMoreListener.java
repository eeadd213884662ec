/*
 * Replacement for BaseRecyclerViewAdapterHelper 3.x (com.chad.library), which no registry serves.
 */
package com.chad.library.adapter.base.listener;

/** Asked for the next page when the list is scrolled to its end. */
public interface OnLoadMoreListener {

    void onLoadMore();
}
