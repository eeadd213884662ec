/*
 * Reverse-geocodes each location change reported by AMap and keeps the resulting city code in a
 * process-wide singleton. Every change creates a new GeocodeSearch and sends an asynchronous
 * query. That query's listener writes into SingletonHolder.instance, not into the instance that
 * started the search. Codes are stored only after onLocationReady has switched enabled on, and
 * getCityCode returns an empty string until the first code is stored.
 */
package app.mapsearch;

import android.location.Location;
import android.text.TextUtils;

import com.amap.api.maps.AMap;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.valtatec.jlridecar.amap.widget.AMapView;
import com.valtatec.jlridecar.base.App;

import geocode.GeocodeLogListener;
import geocode.GeocodeState;
import maphost.MapHostAdapter;
import app.map2.SearchQueryFactory;
import app.bellano.Logger2;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public final class MyLocationGeocoder implements AMap.OnMyLocationChangeListener {
    public static final class SingletonHolder {
        public static final MyLocationGeocoder instance = new MyLocationGeocoder();
    }

    /**
     * One listener is shared by all searches started from this object.
     */
    public final RegeocodeCallback geocodeListener;
    public final AtomicReference<String> cityCode;
    public final AtomicBoolean enabled;
    public MapHost mapHost;

    public interface MapHost {
    }


    @Override
    public final void onMyLocationChange(Location location) {

        if (location == null) return;
        // 对当前位置做逆地理编码，以获取城市编码
        Logger2.logFormat("获取到地图经纬度{}", String.valueOf(location.getLongitude()));
        GeocodeState q = SearchQueryFactory.buildRegeocodeQuery(new LatLonPoint(location.getLatitude(), location.getLongitude()));
        q.listener = geocodeListener;
        App app = App.instance;
        GeocodeSearch search;
        // A failure to construct the search is rethrown unchecked, so it propagates out of the
        // location callback.
        try {
            search = new GeocodeSearch(app);
        } catch (AMapException e) {
            throw new RuntimeException(e);
        }
        search.setOnGeocodeSearchListener(q.listener);
        search.getFromLocationAsyn(q.query);
    }

    public MyLocationGeocoder() {
        geocodeListener = new RegeocodeCallback(MyLocationGeocoder.class.getSimpleName());
        cityCode = new AtomicReference<>("");
        enabled = new AtomicBoolean(false);
    }


    public static final class RegeocodeCallback extends GeocodeLogListener {
        public RegeocodeCallback(String tag) {
            super(tag);
        }

        @Override
        public final void onRegeocodeSearched(RegeocodeResult regeocodeResult, int code) {
            // The base handler runs first. The city code is then stored only while enabled is set
            // and the result carries an address.
            super.onRegeocodeSearched(regeocodeResult, code);
            final var that = SingletonHolder.instance;
            if (that.enabled.get() && regeocodeResult != null) {
                RegeocodeAddress address = regeocodeResult.getRegeocodeAddress();
                if (address != null) {
                    that.setCityCode(address.getCityCode());
                }
            }
        }
    }

    public void onLocationReady() {
        // compareAndSet makes this a one-time switch: only the first call can enable tracking. If
        // mapHost is still null at that moment, tracking is not turned on here, yet enabled stays
        // true. mapHost must be a MapHostAdapter whose owner is an AMapView.
        if (enabled.compareAndSet(false, true) && mapHost != null) {
            AMapView mapView = (AMapView) ((MapHostAdapter) mapHost).owner;
            mapView.setTrackingEnabled(true);
        }
    }

    public final String getCityCode() {
        return cityCode.get();
    }

    /**
     * Empty codes and codes equal to the current one are ignored, so a failed lookup never clears
     * a known city code. Being synchronized keeps the comparison and the write together.
     */
    public final synchronized void setCityCode(final String s) {
        if (!TextUtils.isEmpty(s) && !TextUtils.equals(cityCode.get(), s)) {
            cityCode.lazySet(s);
        }
    }
}
