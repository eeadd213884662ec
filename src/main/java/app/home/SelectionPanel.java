package app.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.valtatec.jlridecar.R;
import com.valtatec.jlridecar.amap.widget.AMapView;
import com.valtatec.jlridecar.amap.widget.Search.SearchEngine;

import java.util.concurrent.atomic.AtomicBoolean;

import app.map.PoiMarkerController;
import source.ViewSource;

/**
 * The map page of the navigation tab: the map with the user's position, the search (its collapsed
 * page's floating card is the my-location button), and the card of the place tapped on the map.
 * The card slides up when a place is selected (then the camera fits the place above it) and
 * slides away on a map tap, an empty lookup or back.
 */
public class SelectionPanel extends MapFragment implements PoiMarkerController.SelectionListener, ViewSource<View> {
    public final AtomicBoolean shown = new AtomicBoolean(false);
    public final ValueAnimator showAnimator = ValueAnimator.ofFloat(0f, 1f);
    public final ValueAnimator hideAnimator = ValueAnimator.ofFloat(1f, 0f);
    public PoiMarkerController markerController;
    public SearchEngine searchEngine;
    private final SparseArray<View> viewCache = new SparseArray<>();

    public SelectionPanel() {
        showAnimator.setDuration(300L);
        hideAnimator.setDuration(300L);
        ValueAnimator.AnimatorUpdateListener slide = animation -> {
            View card = findCachedViewById(R.id.selection_card);
            if (card != null) {
                float shownPart = (float) animation.getAnimatedValue();
                card.setVisibility(View.VISIBLE);
                card.setTranslationY((1f - shownPart) * (card.getHeight() + card.getPaddingBottom()));
            }
        };
        showAnimator.addUpdateListener(slide);
        hideAnimator.addUpdateListener(slide);
        showAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Once the card is up, the camera centres the place and fits the map above the card.
                if (markerController != null) markerController.animateToSelected(true);
            }
        });
        hideAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                View card = findCachedViewById(R.id.selection_card);
                if (card != null && !shown.get()) card.setVisibility(View.INVISIBLE);
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_selection_panel, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCache.clear();
        mapView = (AMapView) findCachedViewById(R.id.map);
        mapView.onCreate(savedInstanceState);
        markerController = new PoiMarkerController(requireContext(), mapView.getMap());
        markerController.listener = this;
        searchEngine = (SearchEngine) findCachedViewById(R.id.search_engine);
        searchEngine.setOnSearchEngineListener(new SearchCallback(this));
        mapView.setMyLocation(this);
        findCachedViewById(R.id.selection_card).setVisibility(View.INVISIBLE);
    }

    /** Views of this page by id, looked up once. */
    public final View findCachedViewById(int id) {
        View view = viewCache.get(id);
        if (view == null && getView() != null) {
            view = getView().findViewById(id);
            if (view != null) viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public ImageView my_location_bg() {
        return searchEngine.getMyLocationView().floatImage;
    }

    /** The search gets the keys first; then back closes the place card; other keys are not handled. */
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (searchEngine != null && searchEngine.floatingHolder.dispatchKeyEvent(event)) return true;
        if (event.getKeyCode() != KeyEvent.KEYCODE_BACK || !shown.get()) return false;
        if (event.getAction() == KeyEvent.ACTION_UP && shown.compareAndSet(true, false)) {
            hideAnimator.start();
            markerController.selectedPoi = null;
            if (markerController.marker != null) {
                markerController.marker.remove();
                markerController.marker = null;
            }
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mapView != null) mapView.onResume();
    }

    @Override
    public void onPause() {
        if (mapView != null) mapView.onPause();
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        if (mapView != null) mapView.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onLowMemory() {
        if (mapView != null) mapView.onLowMemory();
        super.onLowMemory();
    }

    @Override
    public void onDestroyView() {
        showAnimator.cancel();
        hideAnimator.cancel();
        if (mapView != null) mapView.onDestroy();
        mapView = null;
        searchEngine = null;
        viewCache.clear();
        super.onDestroyView();
    }
}
