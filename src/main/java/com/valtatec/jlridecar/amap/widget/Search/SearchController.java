/*
 * Runs a POI keyword search for a SearchPage and animates the results panel in and out. The
 * constructor wires the page's listeners to this controller, sets up two 800 ms animators that
 * share one update callback, and starts hidden. search() builds a city-limited, distance-sorted
 * query and hands it to a PoiSearcher whose callbacks return here. onResult posts the result to
 * the page handler and expands the panel. The idle flag lets hideResults and onResult each act
 * only from the opposite state, and showMessage toasts messages and shows or dismisses the host
 * activity's progress dialog.
 */
package com.valtatec.jlridecar.amap.widget.Search;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.poisearch.PoiResult;
import com.valtatec.jlridecar.R;

import permission.ui.BaseActivity;
import permission.ui.BaseToolActivity;
import bounds.SearchBoundListener;
import app.search.SearchEngineCallback;
import app.search.BaseSearchPage;
import handlers.ItemClickHandler;
import app.listeners.FragmentShowListener;
import app.mapsearch.PoiSearcher;
import progress.ShowMessageRunnable;
import app.map2.SearchQueryFactory;
import app.camera.TaskDispatchRunnable;
import ui.SearchFragment;

import java.util.concurrent.atomic.AtomicBoolean;

public final class SearchController implements ValueAnimator.AnimatorUpdateListener, PoiSearcher.PoiCallback {

    public static final AccelerateDecelerateInterpolator INTERPOLATOR = new AccelerateDecelerateInterpolator();
    /**
     * Expand runs 0→1 and collapse runs 1→0, and both feed onAnimationUpdate, so one mapping
     * serves both directions and collapse simply replays it backwards.
     */
    public final ValueAnimator expandAnimator = ValueAnimator.ofFloat(0, 1);
    public final ValueAnimator collapseAnimator = ValueAnimator.ofFloat(1, 0);
    public final SearchPage page;
    /**
     * True after onResult has started the expand animation, false after hideResults; compareAndSet
     * makes each transition fire only once per state change.
     */
    public final AtomicBoolean idle;
    public PoiSearcher poiSearch;
    /**
     * Holds the most recent query; every search() call replaces it.
     */
    public PoiSearcher.QueryHolder query;
    /**
     * When set, it must also be a BaseSearchPage and an ExpandSearchPanel, because showMessage and
     * onAnimationUpdate cast it to those types; null skips all of that work.
     */
    public SearchCallback callback;

    public SearchController(SearchPage searchPage) {
        page = searchPage;
        // Each of these listeners is given this controller, so page events come back here.
        searchPage.setOnLoadMoreListener(new FragmentShowListener(this));
        searchPage.setOnItemClickListener(new ItemClickHandler(this));
        searchPage.setOnBoundChangeListener(new SearchBoundListener(this));
        // 基础动画
        idle = new AtomicBoolean(true);
        // The 800 ms duration matches the delay of message 500 that hideResults schedules, so that
        // message arrives when the collapse finishes.
        expandAnimator.setDuration(800);
        collapseAnimator.setDuration(800);
        expandAnimator.setInterpolator(INTERPOLATOR);
        collapseAnimator.setInterpolator(INTERPOLATOR);
        expandAnimator.addUpdateListener(this);
        collapseAnimator.addUpdateListener(this);

        // Hides the panel without animation, which leaves idle false so the first onResult expands
        // it.
        hideResults(false);
    }

    /**
     * @param keyword 搜索内容
     * @param center  中心坐标
     */
    public final void search(final String keyword, final String flags, final LatLonPoint center) {
        // TextUtils.isEmpty(null) is true, so the second argument is always ""; a null or empty
        // flags value is also turned into "".
        PoiSearcher.QueryHolder query = SearchQueryFactory.buildPoiQuery(
                keyword,
                TextUtils.isEmpty(null) ? "" : null, TextUtils.isEmpty(flags) ? "" : flags
        );
        // Limits results to the city and sorts them by distance from the query location.
        query.query.setCityLimit(true);
        query.query.setDistanceSort(true);
        query.query.setSpecial(true);
        this.query = query;
        // A null center leaves the query location unset.
        if (center != null) {
            query.query.setLocation(center);
        }
        final Context context = page.getContext();
        PoiSearcher searcher;
        // AMapException is checked, so it is rethrown as an unchecked RuntimeException and
        // search() needs no throws clause.
        try {
            searcher = new PoiSearcher(context, this.query.query);
        } catch (AMapException e) {
            throw new RuntimeException("Init POISearch Exception");
        }
        // The callback and listener are set before showLoadingAndSearch so that results and
        // messages reach onResult and showMessage.
        searcher.callback = this;
        searcher.poiSearch.setOnPoiSearchListener(searcher.poiSearchListener);
        searcher.showLoadingAndSearch(null);
        poiSearch = searcher;
    }


    @Override
    public final void onResult(PoiResult poiResult) {
        // Drops any pending 402 and puts 301 with the result at the front of the queue, so the
        // page handles the result ahead of other queued messages.
        if (page.handler.hasMessages(402)) {
            page.handler.removeMessages(402);
        }
        page.handler.sendMessageAtFrontOfQueue(page.handler.obtainMessage(301, poiResult));
        // Expands only if the panel was hidden; cancelling collapse first stops both animators
        // from driving onAnimationUpdate at the same time.
        if (idle.compareAndSet(false, true)) {
            collapseAnimator.cancel();
            expandAnimator.start();
        }
    }

    /**
     * Does nothing if the panel is already hidden. The animated path runs the collapse and
     * reschedules message 500 for when it ends. The plain path posts a TaskDispatchRunnable with
     * code 6 after 50 ms.
     */
    public final void hideResults(boolean animate) {
        if (idle.compareAndSet(true, false)) {
            if (animate) {
                expandAnimator.cancel();
                collapseAnimator.start();
                // Removing an older 500 keeps at most one queued, so a previous cycle's message
                // cannot fire early.
                if (page.handler.hasMessages(500)) {
                    page.handler.removeMessages(500);
                }
                page.handler.sendEmptyMessageDelayed(500, 800);
            } else {
                page.postDelayed(new TaskDispatchRunnable(6, this), 50);
            }
        }
    }

    @Override
    public final void showMessage(String message, boolean loading) {
        // An empty message skips the toast. A non-empty one also dismisses the dialog, and the
        // loading flag is still applied afterwards.
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(page.getContext(), message, Toast.LENGTH_SHORT).show();
            if (callback != null) {
                // The cast chain requires callback's host to be a SearchEngine and its listener to
                // be a SearchFragment.ProgressCallback.
                SearchEngineCallback engineCallback = ((SearchEngine) ((BaseSearchPage) callback).host).searchEngineListener;
                if (engineCallback != null) {
                    Fragment fragment = ((SearchFragment.ProgressCallback) engineCallback).fragment;
                    // The activity type picks the dismiss call. For any other activity, the
                    // exception is only built and printed, never propagated.
                    if (fragment.requireActivity() instanceof BaseActivity) {
                        ((BaseActivity) fragment.requireActivity()).dismissProgressDialog();
                    } else if (fragment.requireActivity() instanceof BaseToolActivity) {
                        ((BaseToolActivity) fragment.requireActivity()).dismissProgressDialog();
                    } else {
                        try {
                            throw new NoSuchMethodException("Fragment" + fragment + " NoSuch method dismissProgress()");
                        } catch (NoSuchMethodException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        if (callback != null) {
            BaseSearchPage host = (BaseSearchPage) callback;
            // loading=true shows a fixed loading text and false dismisses the dialog, using the
            // same activity-type dispatch as above.
            if (loading) {
                SearchEngineCallback engineCallback = ((SearchEngine) host.host).searchEngineListener;
                if (engineCallback != null) {
                    Fragment fragment = ((SearchFragment.ProgressCallback) engineCallback).fragment;
                    if (fragment.requireActivity() instanceof BaseActivity) {
                        ((BaseActivity) fragment.requireActivity()).showLoading("\u6b63\u5728\u641c\u7d22...");
                    } else if (fragment.requireActivity() instanceof BaseToolActivity) {
                        // A BaseToolActivity gets the text through a ShowMessageRunnable with code
                        // 3, posted on its UI thread.
                        Activity activity = (BaseToolActivity) fragment.requireActivity();
                        activity.runOnUiThread(new ShowMessageRunnable(activity, 3, "\u6b63\u5728\u641c\u7d22..."));
                    } else {
                        try {
                            throw new NoSuchMethodException("Fragment" + fragment + " NoSuch method showProgress(msg)");
                        } catch (NoSuchMethodException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                SearchEngineCallback engineCallback = ((SearchEngine) host.host).searchEngineListener;
                if (engineCallback != null) {
                    Fragment fragment = ((SearchFragment.ProgressCallback) engineCallback).fragment;
                    if (fragment.requireActivity() instanceof BaseActivity) {
                        ((BaseActivity) fragment.requireActivity()).dismissProgressDialog();
                    } else if (fragment.requireActivity() instanceof BaseToolActivity) {
                        ((BaseToolActivity) fragment.requireActivity()).dismissProgressDialog();
                    } else {
                        try {
                            throw new NoSuchMethodException("Fragment" + fragment + " NoSuch method dismissProgress()");
                        } catch (NoSuchMethodException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The first 60% of the value slides the title card and the other cards, and the last 40%
        // is rescaled to 0..1 for the page slide. For example, 0.3 becomes 0.5, so the title moves
        // up half its height with slide 0; 0.8 becomes (0.8-0.6)/0.4 = 0.5, so the cards sit at 1
        // and the slide is 0.5.
        float t = (float) animation.getAnimatedValue();
        if (t > 0.6f) {
            t = (t - 0.6f) / (1f - 0.6f);
            if (callback != null) {
                ExpandSearchPanel searchPage = (ExpandSearchPanel) callback;
                // Above 0.6 the title is shifted up by its full height, keeping it fully off its
                // slot.
                float height = ((CardView) searchPage.findView(R.id.card_title)).getHeight() * 1f;
                ((CardView) searchPage.findView(R.id.card_title)).setTranslationY(-height);
                searchPage.translateRecyclerCard(1f);
                searchPage.translateEffectCard(1f);
            }
            page.setSlideProgress(t);
        } else {
            t = t / 0.6f;
            if (callback != null) {
                ExpandSearchPanel searchPage = (ExpandSearchPanel) callback;
                float height = ((CardView) searchPage.findView(R.id.card_title)).getHeight() * t;
                ((CardView) searchPage.findView(R.id.card_title)).setTranslationY(-height);
                searchPage.translateRecyclerCard(t);
                searchPage.translateEffectCard(t);
            }
            page.setSlideProgress(0f);
        }
    }

    /**
     * A marker type: callback implementations only need the page's bound-change contract.
     */
    public interface SearchCallback extends SearchPage.BoundChangeListener {

    }

}
