package bounds;

import com.amap.api.services.core.LatLonPoint;
import com.valtatec.jlridecar.amap.widget.Search.SearchController;
import com.valtatec.jlridecar.amap.widget.Search.SearchPage;

/**
 * The result page's place listener: the place a search lands on (the first result) goes to the
 * controller's panel, which hands it to the engine.
 */
public final class SearchBoundListener implements SearchPage.BoundChangeListener {
    public final Object target;

    public SearchBoundListener(Object target) {
        this.target = target;
    }

    @Override
    public void onPlacePicked(String keyword, LatLonPoint point) {
        SearchController controller = (SearchController) target;
        if (controller.callback != null) {
            controller.callback.onPlacePicked(keyword, point);
        }
    }
}
