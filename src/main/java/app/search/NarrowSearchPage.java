/*
 * The narrow search page: a title card with search controls above a floating card. handleClick
 * reacts to control clicks by view id, and only while the page is shown; tapping search or hint
 * switches the engine to expanded mode and starts its hide animator. onAnimate, driven by the
 * engine's animators, slides the title card sideways and moves and scales the floating card, while
 * applyProgress lifts the title card and shrinks the floating card as drag progress is dispatched.
 */
package app.search;

import android.content.Context;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import playback.ui.BackClickListener;
import hint.HintClickListener;
import app.home.MapFragment;
import app.listeners.ViewClickListener;
import location.LocationClickListener;
import holder.PageOwner;
import app.bellano.LocationSettings;
import com.valtatec.jlridecar.R;
import com.valtatec.jlridecar.amap.widget.Search.FloatingView;
import com.valtatec.jlridecar.amap.widget.Search.SearchEngine;
import com.valtatec.jlridecar.ui.ScanCodeActivity;

import java.util.concurrent.atomic.AtomicBoolean;

public final class NarrowSearchPage extends BaseSearchPage implements NarrowPageView {

    public static final String TAG = NarrowSearchPage.class.getSimpleName();

    private final AtomicBoolean visible = new AtomicBoolean(true);

    public NarrowSearchPage(@NonNull Context context,
                            @NonNull PageOwner parent,
                            @NonNull SearchResultView host) {
        super(context, host);
        // Registers itself on the owner so the owner can reach this page.
        parent.page = this;
    }

    @NonNull
    @Override
    public final PageMode getState() {
        return PageMode.NARROW;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.view_search_page_narrow;
    }

    @Override
    public final boolean applyProgress(float progress) {
        // The title card moves up by its height times progress: a 100 px card at progress 0.5
        // gives -50 px; the zero check avoids -0.0.
        float d = getTitleCard().getHeight() * progress;
        float dp = d == 0.0f ? 0.0f : -d;
        getTitleCard().setTranslationY(dp);
        // Scale is 1 - progress capped at 1, so progress 0.5 gives half size; dividing by 1f
        // changes nothing.
        float scale = Math.min(1.0f - progress, 1.0f) / 1f;
        getFloatingCard().setScaleX(scale);
        getFloatingCard().setScaleY(scale);
        return true;
    }

    @Override
    public final void onAnimate(float progress) {
        Log.d(TAG, "onAnimation: -------------> " + progress);
        // At progress 0 the title card sits one full width to the left, and at 1 it is back in
        // place.
        float offset = progress - 1.0f;
        float translationX = offset * getTitleCard().getWidth();
        getTitleCard().setTranslationX(translationX);
        // realY is the card's layout position without its current translation, so range is the gap
        // between the title card's bottom and the floating card's resting top.
        float realY = getFloatingCard().getY() - getFloatingCard().getTranslationY();
        float range = realY - (getTitleCard().getY() + getTitleCard().getHeight());
        // The floating card starts moving once the progress passes 0.2
        float shifted = Math.max(progress, 0.2f) - 0.2f;
        // shifted runs from 0 to 0.8, so translationY goes from -range (card pulled up to the
        // title's bottom) to 0; at progress 0.6, shifted is 0.4 and the card sits at -0.5 × range.
        float translationY = range * (shifted / 0.8f - 1.0f);
        getFloatingCard().setTranslationY(translationY);
        // Scale grows from 0 to 1 over progress 0 to 0.2 and stays 1 after; at 0.1 it is 0.5.
        float scale = Math.min(progress, 0.2f) / 0.2f;
        getFloatingCard().setScaleX(scale);
        getFloatingCard().setScaleY(scale);
    }

    public final CardView getTitleCard() {
        // Both card getters look the view up by id on every call.
        return findView(R.id.card_title);
    }

    public final FloatingView getFloatingCard() {
        return findView(R.id.card_float);
    }

    @Override
    public final void initViews() {
        // Each control gets its own listener class and kind, each given this page.
        this.findView(R.id.search).setOnClickListener(new ViewClickListener(1, this));
        this.findView(R.id.hint).setOnClickListener(new HintClickListener(1, this));
        this.findView(R.id.scan).setOnClickListener(new BackClickListener(2, this));
        this.findView(R.id.location).setOnClickListener(new LocationClickListener(3, this));
        // 8 is View.GONE, so scan and location start hidden and their handleClick branches act
        // only if something shows them.
        this.findView(R.id.scan).setVisibility(8);
        this.findView(R.id.location).setVisibility(8);
    }

    public static void handleClick(@NonNull NarrowSearchPage page, View view) {
        switch (view.getId()) {
            case R.id.hint:
            case R.id.search:
                if (page.isShown()) {
                    // The host is cast to SearchEngine, so the page must be built with an engine
                    // as its host.
                    SearchEngine engine = (SearchEngine) page.host;
                    engine.setMode(PageMode.EXPAND);
                    engine.hideAnimator.start();
                }
                break;
            case R.id.location:
                if (page.isShown()) LocationSettings.openLocationSettings(page.requireView2().getContext());
                break;
            case R.id.scan:
                if (page.isShown()) {
                    SearchEngineCallback l = ((SearchEngine) page.host).searchEngineListener;
                    // The engine listener must be a MapFragment.SearchCallback; its owning
                    // fragment opens the scan code screen.
                    if (l != null) ((MapFragment.SearchCallback) l).this$0.navigate(ScanCodeActivity.class).start();
                }
                break;
            default:
                break;
        }
    }

    @NonNull
    @Override
    public final FloatingView getFloatingView() {
        return this.getFloatingCard();
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent keyEvent) {
        // Never consumes key events.
        return false;
    }
}
