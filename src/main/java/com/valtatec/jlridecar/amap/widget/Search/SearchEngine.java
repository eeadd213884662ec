/*
 * Hosts both search pages in one container. The constructor builds the narrow page and the
 * expanded panel, shares one PageOwner between them, and starts in NARROW mode. setMode records a
 * new mode and passes it to every non-null entry of searchListeners. Picks and selections from the
 * pages leave through searchEngineListener. Two public 500 ms animators, hide from 1 to 0 and show
 * from 0 to 1, let pages drive the transition, as ExpandSearchPanel starts showAnimator on back.
 */
package com.valtatec.jlridecar.amap.widget.Search;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.help.Tip;

import java.util.ArrayList;

import holder.PageOwner;
import app.search.BaseSearchPage;
import app.search.NarrowSearchPage;
import app.search.PageMode;
import app.search.PageStateListener;
import app.search.SearchEngineCallback;
import app.search.SearchResultView;
import tasks.ModeRunnable;

public final class SearchEngine extends FrameLayout implements SearchResultView {

    public static final AccelerateDecelerateInterpolator INTERPOLATOR = new AccelerateDecelerateInterpolator();
    private static final DecelerateInterpolator sDecelerateInterpolator = new DecelerateInterpolator();
    private static final AccelerateInterpolator sAccelerateInterpolator = new AccelerateInterpolator();

    /**
     * Shared by both pages. ExpandSearchPanel stores itself on it as expandPanel, and
     * getMyLocationView reads the floating view from it.
     */
    public final PageOwner floatingHolder;

    public PageMode mode;

    public final ValueAnimator hideAnimator;
    public final ValueAnimator showAnimator;


    public SearchEngine(Context context, AttributeSet attr) {
        super(context, attr, 0);
        this.hideAnimator = ValueAnimator.ofFloat(1.f, 0.f);
        this.showAnimator = ValueAnimator.ofFloat(0.f, 1.f);
        this.setEnabled(true);

        this.hideAnimator.setDuration(500L);
        this.showAnimator.setDuration(500L);

        this.hideAnimator.setInterpolator(this.getAnimaInterpolator());
        this.showAnimator.setInterpolator(this.getAnimaInterpolator());

        floatingHolder = new PageOwner();


        // 创建默认的 narrow mode 搜索页面
        this.mode = PageMode.NARROW;
        // Each page gets onStateChanged(NARROW) right away and again through a ModeRunnable posted
        // 60 ms later on its view.
        BaseSearchPage narrowPage = new NarrowSearchPage(context, floatingHolder, this);
        narrowPage.attachTo(this);
        narrowPage.onStateChanged(this.mode);
        narrowPage.requireView2().postDelayed(new ModeRunnable(narrowPage, 7, this.mode), 60L);


        // 创建 expand mode 搜索页面
        ExpandSearchPanel expandSearchPanel = new ExpandSearchPanel(context, floatingHolder, this);
        expandSearchPanel.attachTo(this);
        // The expanded panel is also told NARROW, so it starts on its collapsed branch, with the
        // keyboard hidden and the watcher removed.
        expandSearchPanel.onStateChanged(this.mode);
        expandSearchPanel.requireView2().postDelayed(new ModeRunnable(expandSearchPanel, 7, this.mode), 60L);
    }

    /**
     * Null until assigned; setMode then only stores the mode.
     */
    public ArrayList<PageStateListener> searchListeners;

    private TimeInterpolator getAnimaInterpolator() {
        return INTERPOLATOR;
    }

    public final void setMode(PageMode mode) {
        this.mode = mode;
        if (searchListeners == null)
            return;

        // Null entries are skipped. Each listener receives the same mode in list order.
        for (PageStateListener listener : searchListeners) {
            if (listener != null) {
                listener.onStateChanged(mode);
            }
        }
    }


    @Override
    public final void onResultsLoaded(int type, Tip tip, String keyword) {
    }

    @Override
    public final void onPlacePicked(String keyword, LatLonPoint latLonPoint) {
        // Picks are dropped while no listener is set.
        if (searchEngineListener != null) {
            searchEngineListener.onPlacePicked(keyword, latLonPoint);
        }
    }


    public FloatingView getMyLocationView() {
        return floatingHolder.getFloatingView();
    }

    public SearchEngineCallback searchEngineListener;

    public void setOnSearchEngineListener(SearchEngineCallback searchEngineListener) {
        this.searchEngineListener = searchEngineListener;
    }
}
