/*
 * Replacement for BaseRecyclerViewAdapterHelper 3.x (com.chad.library), which no registry serves.
 */
package com.chad.library.adapter.base.entity;

/** An item of a multi-type list: its type picks the row layout. */
public interface MultiItemEntity {

    int getItemType();
}
