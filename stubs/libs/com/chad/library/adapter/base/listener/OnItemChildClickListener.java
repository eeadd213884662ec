/*
 * Replacement for BaseRecyclerViewAdapterHelper 3.x (com.chad.library), which no registry serves.
 */
package com.chad.library.adapter.base.listener;

import android.view.View;

/**
 * A click on one of the child views registered in childClickViewIds; position is the index in the
 * adapter's data.
 */
public interface OnItemChildClickListener {

    void onItemChildClick(View view, int position);
}
