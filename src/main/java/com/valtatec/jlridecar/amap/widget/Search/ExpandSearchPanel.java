/*
 * Builds the expanded search page: it creates the search input, the suggestion and result lists,
 * and the SearchController for the result page, then routes events between them. A suggestion pick
 * (stage 10) is saved to history and searched through the controller, and a result pick (stage 11)
 * forwards its coordinates to the SearchEngine's listener. When pageController.idle is set, the
 * back key and slide progress act on the result page; otherwise they act on the panel itself.
 * Every other callback reads the fields set in initViews, so initViews must have run first.
 */
package com.valtatec.jlridecar.amap.widget.Search;

import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.cardview.widget.CardView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.help.Tip;
import com.valtatec.jlridecar.R;

import playback.ui.SwitchClickListener;
import app.camera.DispatchRunnable;
import holder.PageOwner;
import app.mapsearch.MyLocationGeocoder;
import app.search.ActionClickListener;
import app.search.BaseSearchPage;
import app.search.ClearFocusTouchListener;
import app.search.PageMode;
import app.search.RecyclerVisibilityObserver;
import app.search.SearchEditorActionListener;
import app.search.UiActionRunnable;
import app.search.SearchEngineCallback;
import app.search.SearchInputController;
import search.SearchPanelCallback;
import app.search.SearchResultCallback;
import app.search.SearchResultView;
import app.search.SearchTipProvider;
import runnables.ShowRunnable;
import app.bellano.BackKeyDetector;
import app.bellano.ViewUtils;

public final class ExpandSearchPanel extends BaseSearchPage implements SearchPanelCallback, SearchResultCallback, SearchController.SearchCallback {

    public static final String TAG = ExpandSearchPanel.class.getSimpleName();

    /**
     * Wraps the SearchPage result view. Its idle flag chooses the branch in dispatchKeyEvent and
     * applyProgress.
     */
    public SearchController pageController;

    public SearchInputController addressInput;

    public RecyclerVisibilityObserver recyclerPresenter;

    @Override
    public void onStateChanged(PageMode state) {
        super.onStateChanged(state);
        // Entering EXPAND makes the editor focusable and focuses it, then posts a runnable on it
        // after 500 ms. Any other mode takes the else branch.
        if (state == PageMode.EXPAND) {
            SearchInputController controller = addressInput;
            EditText editor = controller.input;
            // API 26 and later take the int setFocusable(FOCUSABLE); older versions use the boolean
            // setFocusable.
            if (Build.VERSION.SDK_INT >= 26) {
                editor.setFocusable(android.view.View.FOCUSABLE);
            } else {
                editor.setFocusable(true);
            }
            editor.setFocusableInTouchMode(true);
            editor.requestFocus();
            controller.input.postDelayed(new ShowRunnable(5, controller), 500L);
        } else {
            SearchInputController controller = addressInput;
            ViewUtils.hideKeyboard(controller.input);
            // Detaching the watcher stops edits made while collapsed from reaching
            // controller.watcher. Delayed runnables for the input and the recycler observer then
            // run after 500 ms.
            controller.input.removeTextChangedListener(controller.watcher);
            controller.input.postDelayed(new UiActionRunnable(4, controller), 500L);
            RecyclerVisibilityObserver observer = recyclerPresenter;
            observer.recyclerView.postDelayed(new DispatchRunnable(4, observer), 500L);
        }
    }

    @Override
    public void onResultsLoaded(int stage, Tip place, String who) {
        // With a Tip, its name is stored in history and its name and point drive the search.
        // Without one, the raw text in who is saved and searched with no point. Both paths use the
        // current city code from MyLocationGeocoder.
        if (stage == 10) {
            if (place != null) {
                addressInput.suggestions.saveHistory(place.getName(), place);
                pageController.search(place.getName(), MyLocationGeocoder.SingletonHolder.instance.getCityCode(), place.getPoint());
                return;
            }
            addressInput.suggestions.saveHistory(who, null);
            pageController.search(who, MyLocationGeocoder.SingletonHolder.instance.getCityCode(), null);
        } else if (stage == 11) {
            // Here host is treated as a SearchEngine. The selection only goes out if a
            // searchEngineListener has been set.
            SearchResultView engine = host;
            double latitude = place.getPoint().getLatitude();
            double longitude = place.getPoint().getLongitude();
            String typeCode = place.getTypeCode();
            String poiID = place.getPoiID();
            SearchEngineCallback listener = ((SearchEngine) engine).searchEngineListener;
            if (listener != null) {
                listener.onPoiSelected(who, latitude, longitude, typeCode, poiID);
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The event is consumed, by returning true, only while the panel is shown and
        // BackKeyDetector reports a double back.
        if (isShown() && BackKeyDetector.isDoubleBack(event)) {
            if (pageController.idle.get()) {
                pageController.hideResults(true);
            } else {
                SearchEngine engine = (SearchEngine) host;
                // setMode notifies every registered page of NARROW, then showAnimator runs from 0
                // to 1 over 500 ms.
                engine.setMode(PageMode.NARROW);
                engine.showAnimator.start();
            }
            return true;
        }
        return false;
    }


    @Override
    public void initViews() {
        // The controller reports back to this panel through its callback field.
        pageController = new SearchController((SearchPage) findView(R.id.search_page));
        pageController.callback = this;

        // 初始化 搜索输入框
        addressInput = new SearchInputController((EditText) findView(R.id.edit_address));

        // 建议联想模块
        SearchRecyclerView recyclerView = (SearchRecyclerView) findView(R.id.searchRecycler);
        RecyclerVisibilityObserver visibilityObserver = new RecyclerVisibilityObserver(recyclerView);
        SearchTipProvider suggestions = addressInput.suggestions;
        suggestions.listener = visibilityObserver;
        EditText editor = suggestions.inputRef.get();

        // One touch listener built around the suggestion editor is stored on the recycler and
        // installed on both the city list and the result list.
        ClearFocusTouchListener touchListener = recyclerView.textWatcher = new ClearFocusTouchListener(editor);
        recyclerView.cityRecycler.addOnItemTouchListener(touchListener);
        recyclerView.resultRecycler.addOnItemTouchListener(recyclerView.textWatcher);
        SearchResultAdapter resultAdapter = recyclerView.resultAdapter;
        if (resultAdapter != null) {
            // Routes result-list events to this panel. It is skipped when the recycler has no
            // result adapter.
            resultAdapter.listener = this;
        }

        recyclerPresenter = visibilityObserver;
        // The observer follows visibleState and is also kept in recyclerPresenter for the delayed
        // runnable posted in onStateChanged.
        visibleState.observeForever(visibilityObserver);


        // 关闭搜索界面按钮
        findView(R.id.back).setOnClickListener(new SwitchClickListener(1, this));
        // 搜索按钮
        findView(R.id.search).setOnClickListener(new ActionClickListener(0, this));
        // 回车
        SearchEditorActionListener editorActionListener = new SearchEditorActionListener(this);
        // The search button, the back button and the keyboard action each get their own listener
        // bound to this panel.
        addressInput.input.setOnEditorActionListener(editorActionListener);
    }


    @Override
    public boolean applyProgress(float progress) {
        // When idle, only the result page moves, with its progress reversed. For example, progress
        // 0.25 becomes setSlideProgress(0.75), which translates the page down by a quarter of its
        // height.
        if (pageController.idle.get()) {
            pageController.page.setSlideProgress(1.0f - progress);
            return true;
        }
        // The title card rises by its own height times progress while the recycler and effect
        // cards sink by theirs. For example, a 120 px title at progress 0.5 moves up 60 px.
        float offset = ((CardView) this.findView(R.id.card_title)).getHeight() * progress;
        ((CardView) this.findView(R.id.card_title)).setTranslationY(-offset);
        this.translateRecyclerCard(progress);
        this.translateEffectCard(progress);
        return true;
    }

    @Override
    public void onAnimate(float animFloat) {
        Log.d(TAG, "onAnimation: -------------> " + animFloat);
        // Moves the title card sideways by its width times animFloat, so 1.0 shifts it one full
        // width right. The other two cards move vertically as in applyProgress.
        float offset = ((CardView) this.findView(R.id.card_title)).getWidth() * animFloat;
        ((CardView) this.findView(R.id.card_title)).setTranslationX(offset);
        this.translateRecyclerCard(animFloat);
        this.translateEffectCard(animFloat);
    }

    public final void translateEffectCard(float animFloat) {
        // The effect card is pushed down by its height times animFloat, so 0 leaves it in place.
        float offset = (float) this.findView(R.id.card_effect).getHeight() * animFloat;
        this.findView(R.id.card_effect).setTranslationY(offset);
    }

    /**
     * 搜索recycler 列表 在滑动过程中的滑动状态
     *
     * @param animFloat
     */
    public final void translateRecyclerCard(float animFloat) {
        float offset = (float) ((FrameLayout) this.findView(R.id.card_recycler)).getHeight() * animFloat;
        ((FrameLayout) this.findView(R.id.card_recycler)).setTranslationY(offset);
    }

    public ExpandSearchPanel(Context context, PageOwner homeOuter, SearchResultView searchEngine) {
        super(context, searchEngine);
        // Registers this panel on the shared PageOwner so other pages holding it can reach the
        // expanded panel.
        homeOuter.expandPanel = this;
    }


    @Override
    public void onPlacePicked(String keyword, LatLonPoint point) {
        ((SearchEngine) host).onPlacePicked(keyword, point);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_search_page_expand;
    }

    @Override
    public PageMode getState() {
        return PageMode.EXPAND;
    }
}
