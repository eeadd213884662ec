/*
 * Replacement for BaseRecyclerViewAdapterHelper 3.x (com.chad.library), which no registry serves.
 */
package com.chad.library.adapter.base.loadmore;

/** State of the load-more row. */
public enum LoadMoreStatus {
    Complete, Loading, Fail, End
}
