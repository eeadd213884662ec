/*
 * Replacement for BaseRecyclerViewAdapterHelper 3.x (com.chad.library), which no registry serves.
 */
package com.chad.library.adapter.base.module;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnUpFetchListener;

/**
 * Up-fetch: while enabled, binding a row at or above startUpFetchPosition asks the listener for
 * earlier items, once until isUpFetching is cleared.
 */
public class BaseUpFetchModule {

    private final BaseQuickAdapter<?, ?> baseQuickAdapter;

    private OnUpFetchListener mUpFetchListener;

    public boolean isUpFetchEnable = false;

    public boolean isUpFetching = false;

    public int startUpFetchPosition = 1;

    public BaseUpFetchModule(BaseQuickAdapter<?, ?> baseQuickAdapter) {
        this.baseQuickAdapter = baseQuickAdapter;
    }

    public void autoUpFetch(int position) {
        if (!isUpFetchEnable || isUpFetching) {
            return;
        }
        if (position <= startUpFetchPosition && mUpFetchListener != null) {
            isUpFetching = true;
            mUpFetchListener.onUpFetch();
        }
    }
}
