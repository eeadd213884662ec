/*
 * Replacement for BaseRecyclerViewAdapterHelper 3.x (com.chad.library), which no registry serves.
 */
package com.chad.library.adapter.base.module;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.loadmore.BaseLoadMoreView;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * Paging at the end of a list: once a listener is set and load-more is enabled, a row after the
 * data shows the state; binding a row near the end asks the listener for the next page (state
 * Loading) and the caller answers with loadMoreComplete, loadMoreEnd or loadMoreFail. Tapping the
 * failed row asks again.
 */
public class BaseLoadMoreModule {

    private final BaseQuickAdapter<?, ?> baseQuickAdapter;

    public OnLoadMoreListener loadMoreListener;

    public BaseLoadMoreView loadMoreView = new SimpleLoadMoreView();

    /** When false, a list that does not fill the screen does not ask for more. */
    public boolean enableLoadMoreIfNotFullPage = true;

    public boolean isAutoLoadMore = true;

    /** How many rows before the end binding starts the next load. */
    public int preLoadNumber = 1;

    public LoadMoreStatus loadMoreStatus = LoadMoreStatus.Complete;

    private boolean isEnableLoadMore = false;

    private boolean mNextLoadEnable = true;

    public BaseLoadMoreModule(BaseQuickAdapter<?, ?> baseQuickAdapter) {
        this.baseQuickAdapter = baseQuickAdapter;
    }

    /** Adds or removes the load-more row as the flag changes. */
    public void setEnableLoadMore(boolean value) {
        boolean oldHasLoadMore = hasLoadMoreView();
        isEnableLoadMore = value;
        boolean newHasLoadMore = hasLoadMoreView();
        if (oldHasLoadMore) {
            if (!newHasLoadMore) {
                baseQuickAdapter.notifyItemRemoved(getLoadMoreViewPosition());
            }
        } else if (newHasLoadMore) {
            loadMoreStatus = LoadMoreStatus.Complete;
            baseQuickAdapter.notifyItemInserted(getLoadMoreViewPosition());
        }
    }

    public boolean hasLoadMoreView() {
        if (loadMoreListener == null || !isEnableLoadMore) {
            return false;
        }
        if (loadMoreStatus == LoadMoreStatus.End && loadMoreView.isLoadEndMoreGone) {
            return false;
        }
        return !baseQuickAdapter.data.isEmpty();
    }

    public int getLoadMoreViewPosition() {
        if (baseQuickAdapter.hasEmptyView()) {
            return -1;
        }
        return baseQuickAdapter.getHeaderLayoutCount() + baseQuickAdapter.data.size() + baseQuickAdapter.getFooterLayoutCount();
    }

    /** Makes the row answer taps: a failed (or, without auto loading, an idle) row loads again. */
    public void setupViewHolder(BaseViewHolder viewHolder) {
        viewHolder.itemView.setOnClickListener(v -> {
            if (loadMoreStatus == LoadMoreStatus.Fail) {
                loadMoreToLoading();
            } else if (loadMoreStatus == LoadMoreStatus.Complete && !isAutoLoadMore) {
                loadMoreToLoading();
            }
        });
    }

    /** Called for each bound position: near the end, with nothing pending, asks for more. */
    public void autoLoadMore(int position) {
        if (!isAutoLoadMore || !hasLoadMoreView()) {
            return;
        }
        if (position < baseQuickAdapter.getItemCount() - preLoadNumber) {
            return;
        }
        if (loadMoreStatus != LoadMoreStatus.Complete || !mNextLoadEnable) {
            return;
        }
        invokeLoadMoreListener();
    }

    private void invokeLoadMoreListener() {
        loadMoreStatus = LoadMoreStatus.Loading;
        RecyclerView recyclerView = baseQuickAdapter.recyclerView;
        // Posted, so the listener does not change the adapter while it is binding.
        if (recyclerView != null) {
            recyclerView.post(() -> {
                if (loadMoreListener != null) {
                    loadMoreListener.onLoadMore();
                }
            });
        } else if (loadMoreListener != null) {
            loadMoreListener.onLoadMore();
        }
    }

    public void loadMoreToLoading() {
        if (loadMoreStatus == LoadMoreStatus.Loading) {
            return;
        }
        loadMoreStatus = LoadMoreStatus.Loading;
        baseQuickAdapter.notifyItemChanged(getLoadMoreViewPosition());
        invokeLoadMoreListener();
    }

    /** The page arrived; more may follow. */
    public void loadMoreComplete() {
        if (!hasLoadMoreView()) {
            return;
        }
        loadMoreStatus = LoadMoreStatus.Complete;
        baseQuickAdapter.notifyItemChanged(getLoadMoreViewPosition());
        checkDisableLoadMoreIfNotFullPage();
    }

    /** Nothing more to load: shows the end row, or removes the row when gone is true. */
    public void loadMoreEnd(boolean gone) {
        if (!hasLoadMoreView()) {
            return;
        }
        mNextLoadEnable = false;
        loadMoreView.isLoadEndMoreGone = gone;
        loadMoreStatus = LoadMoreStatus.End;
        if (gone) {
            baseQuickAdapter.notifyItemRemoved(getLoadMoreViewPosition());
        } else {
            baseQuickAdapter.notifyItemChanged(getLoadMoreViewPosition());
        }
    }

    /** The page failed; the row offers a retry. */
    public void loadMoreFail() {
        if (!hasLoadMoreView()) {
            return;
        }
        loadMoreStatus = LoadMoreStatus.Fail;
        baseQuickAdapter.notifyItemChanged(getLoadMoreViewPosition());
    }

    /** Back to the first page: load-more enabled and idle again. */
    public void reset() {
        if (loadMoreListener != null) {
            setEnableLoadMore(true);
            loadMoreStatus = LoadMoreStatus.Complete;
            mNextLoadEnable = true;
        }
    }

    /**
     * With enableLoadMoreIfNotFullPage off, stops loading more until the rows fill the screen.
     */
    public void checkDisableLoadMoreIfNotFullPage() {
        if (enableLoadMoreIfNotFullPage) {
            return;
        }
        mNextLoadEnable = false;
        RecyclerView recyclerView = baseQuickAdapter.recyclerView;
        if (recyclerView == null) {
            return;
        }
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) manager;
            recyclerView.postDelayed(() -> {
                if (isFullScreen(linearLayoutManager)) {
                    mNextLoadEnable = true;
                }
            }, 50);
        }
    }

    private boolean isFullScreen(LinearLayoutManager manager) {
        return manager.findLastCompletelyVisibleItemPosition() + 1 != baseQuickAdapter.getItemCount()
                || manager.findFirstCompletelyVisibleItemPosition() != 0;
    }
}
