/*
 * On each location change reported by the map, builds a reverse-geocode query for the new
 * coordinates through SearchQueryFactory. It attaches a new LocationGeocodeListener and starts an
 * asynchronous search. The result of that search updates CalculateActivity's current address.
 */
package app.listener;

import android.location.Location;

import app.map2.SearchQueryFactory;
import com.amap.api.maps.AMap;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.valtatec.jlridecar.ui.CalculateActivity;
import geocode.GeocodeState;

import java.util.ArrayList;

public final class MyLocationListener implements AMap.OnMyLocationChangeListener {
    public final CalculateActivity activity;
    @Override
    public final void onMyLocationChange(Location location) {
        ArrayList<String> permissions = CalculateActivity.permissions;
        // buildRegeocodeQuery returns one shared GeocodeState and overwrites its query, so the
        // listener set on the next line also replaces any earlier one on that state.
        GeocodeState query = SearchQueryFactory.buildRegeocodeQuery(new LatLonPoint(location.getLatitude(), location.getLongitude()));
        query.listener = new LocationGeocodeListener(activity);
        GeocodeSearch search;
        try {
            // A new GeocodeSearch is made for every fix; its constructor can throw AMapException,
            // which is rethrown unchecked and so escapes this callback.
            search = new GeocodeSearch(activity);
        } catch (AMapException e) {
            throw new RuntimeException(e);
        }
        search.setOnGeocodeSearchListener(query.listener);
        search.getFromLocationAsyn(query.query); // 发起逆地址编码请求
    }

    public MyLocationListener(CalculateActivity activity) {
        this.activity = activity;
    }
}
