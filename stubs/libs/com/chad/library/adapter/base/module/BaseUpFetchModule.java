/*
 * Replacement for BaseRecyclerViewAdapterHelper 3.x (com.chad.library), which no registry serves.
 */
package com.chad.library.adapter.base.module;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Up-fetch switch. The app only ever writes isUpFetchEnable and never installs an up-fetch
 * listener, so nothing is fetched.
 */
public class BaseUpFetchModule {

    public boolean isUpFetchEnable = false;

    public BaseUpFetchModule(BaseQuickAdapter<?, ?> baseQuickAdapter) {
    }
}
