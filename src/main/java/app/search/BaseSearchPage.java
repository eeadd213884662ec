/*
 * Base for one search page placed inside the search engine view. The constructor inflates the
 * layout named by getLayoutId and then calls initViews, so both run before any subclass field
 * initializers. attachTo registers the page as a state listener, hooks it to the engine's show and
 * hide animators and adds its view. A page counts as shown only after a posted state matched
 * getState, and dispatchProgress reaches applyProgress only then.
 */
package app.search;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;

import com.valtatec.jlridecar.amap.widget.Search.SearchEngine;

import java.util.ArrayList;

public abstract class BaseSearchPage implements ValueAnimator.AnimatorUpdateListener,
        PageStateListener {

    /**
     * -1 is MATCH_PARENT in both directions; used when the root view is added to the engine.
     */
    public final ViewGroup.LayoutParams layoutParams =
            new ViewGroup.LayoutParams(-1, -1);

    public final SearchResultView host;

    public final androidx.lifecycle.MutableLiveData<Boolean> visibleState;
    public final View rootView;

    public abstract PageMode getState();

    public abstract int getLayoutId();

    public abstract void initViews();

    public abstract boolean applyProgress(float progress);

    public abstract void onAnimate(float progress);

    public BaseSearchPage(@NonNull Context context,
                          @NonNull SearchResultView host) {
        int layoutId = getLayoutId();
        // A zero id means no layout, so construction fails before any inflation.
        if (layoutId == 0) {
            throw new NullPointerException("IPage implementation layout is Null");
        }
        this.host = host;
        this.visibleState = new androidx.lifecycle.MutableLiveData<>();
        // Inflated without a parent; attachTo adds it to the engine later.
        this.rootView = View.inflate(context, layoutId, null);
        initViews();
    }

    public final void attachTo(@NonNull SearchEngine engine) {
        // The engine's listener list is created on first attach.
        if (engine.searchListeners == null) {
            engine.searchListeners = new ArrayList<>();
        }
        // Attaching the same page twice adds it twice, so it would receive each state change and
        // each animation frame twice.
        engine.searchListeners.add(this);
        engine.hideAnimator.addUpdateListener(this);
        engine.showAnimator.addUpdateListener(this);
        engine.addView(rootView, layoutParams);
    }

    @Override
    public void onStateChanged(@NonNull PageMode newState) {
        // postValue delivers on the main thread later, so isShown can still report the old value
        // right after this call.
        visibleState.postValue(getState() == newState);
    }

    @Override
    public final boolean dispatchProgress(float progress) {
        // Short-circuits: a hidden page never runs applyProgress and reports false.
        return isShown() && applyProgress(progress);
    }

    @Override
    public final void onAnimationUpdate(@NonNull ValueAnimator animation) {
        // The animated value is cast to Float; both engine animators feed every attached page the
        // same value.
        onAnimate((Float) animation.getAnimatedValue());
    }

    public final <T extends View> T findView(@IdRes int id) {
        return this.rootView.findViewById(id);
    }

    public final View requireView2() {
        View view = rootView;
        if (view == null) {
            throw new NullPointerException(new StringBuilder("Search Page ")
                    .append(getState().name())
                    .append(" is Null on method requireView()").toString());
        }
        return view;
    }

    public final boolean isShown() {
        // False both before any value is posted and while the value is null or false.
        return Boolean.TRUE.equals(this.visibleState.getValue());
    }
}
