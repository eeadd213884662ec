/*
 * Replacement for BaseRecyclerViewAdapterHelper 3.x (com.chad.library), which no registry serves.
 */
package com.chad.library.adapter.base.listener;

/** Asked for earlier items when the list is scrolled to its start. */
public interface OnUpFetchListener {

    void onUpFetch();
}
