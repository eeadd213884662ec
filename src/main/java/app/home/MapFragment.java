package app.home;

import android.app.Activity;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.valtatec.jlridecar.amap.widget.AMapView;
import com.valtatec.jlridecar.ui.CalculateActivity;

import app.bellano.ActivityNavigator;
import navi.support.NaviHelper;
import ui.SearchFragment;

/**
 * The map page with its search: a searched place is shown on the map, and a place's route button
 * opens route planning (CalculateActivity) to it from the user's position.
 */
public abstract class MapFragment extends SearchFragment {
    public AMapView mapView;

    public final ActivityNavigator navigate(Class<? extends Activity> target) {
        return ActivityNavigator.create(requireActivity(), target);
    }

    /** The listener of the page's SearchEngine. */
    public static final class SearchCallback extends SearchFragment.ProgressCallback {
        public final MapFragment this$0;

        public SearchCallback(MapFragment fragment) {
            super(fragment);
            this.this$0 = fragment;
        }

        /** The map stops following the user's position and goes to the place. */
        @Override
        public void onPlacePicked(String keyword, LatLonPoint point) {
            AMapView mapView = this$0.mapView;
            if (mapView == null || point == null) {
                return;
            }
            if (mapView.locationEnabled.compareAndSet(true, false)) {
                mapView.setTrackingEnabled(false);
            }
            mapView.getMap().animateCamera(CameraUpdateFactory.newLatLng(new LatLng(point.getLatitude(), point.getLongitude())));
        }

        /** Route planning to the place; with no origin given, the route starts at the user's position. */
        @Override
        public void onPoiSelected(String name, double latitude, double longitude, String typeCode, String poiId) {
            String endPoi = "{" + NaviHelper.buildPointJson("destination", name, latitude, longitude, typeCode, poiId) + "}";
            ActivityNavigator navigator = this$0.navigate(CalculateActivity.class);
            navigator.intent.putExtra("key_end_poi", endPoi);
            navigator.start();
        }
    }
}
