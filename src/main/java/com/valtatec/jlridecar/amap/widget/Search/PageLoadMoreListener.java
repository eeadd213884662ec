package com.valtatec.jlridecar.amap.widget.Search;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;

import app.listeners.FragmentShowListener;

/**
 * A load-more listener; kind picks the action. Kind 2: the POI result page (target) was scrolled
 * to its end; its controller (the page's load-more listener) searches the next page; past the last
 * page the list ends. arg is the page's adapter.
 */
public final class PageLoadMoreListener implements OnLoadMoreListener {
    public final Object target;
    public final int kind;
    public final Object arg;

    public PageLoadMoreListener(Object target, int kind, Object arg) {
        this.target = target;
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public final void onLoadMore() {
        switch (kind) {
            case 2 -> {
                SearchPage page = (SearchPage) target;
                if (page.loadMoreListener != null) {
                    SearchController controller = (SearchController) ((FragmentShowListener) page.loadMoreListener).target;
                    if (controller.poiSearch != null && controller.poiSearch.currentPage.get() + 1 < page.getPageCount()) {
                        controller.poiSearch.loadNextPage();
                    } else {
                        page.adapter.getLoadMoreModule().loadMoreEnd(false);
                    }
                }
            }
            default -> throw new IllegalArgumentException("PageLoadMoreListener kind " + kind);
        }
    }
}
