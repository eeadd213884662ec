// A replacement for AMap's GeocodeSearch (AMap's servers can't be had): reverse geocoding finds
// the district of a point and the nearest street number among the stand-in's places. Results
// arrive on the main thread like the SDK's.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceList;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";
    public static final String GPS = "gps";
    /** Street numbers farther than this from the point are not given. */
    static final double STREET_RANGE = 1000;

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) throws AMapException {
        if (context == null) throw new AMapException(AMapException.AMAP_CLIENT_INVALID_PARAMETER);
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    /** A point outside every known district gives an address with empty fields. */
    public RegeocodeAddress getFromLocation(RegeocodeQuery query) throws AMapException {
        if (query == null || query.getPoint() == null) throw new AMapException(AMapException.AMAP_CLIENT_INVALID_PARAMETER);
        LatLonPoint point = query.getPoint();
        PlaceList.District district = PlaceList.districtAt(point.getLatitude(), point.getLongitude());
        if (district == null) return new RegeocodeAddress();
        PlaceList.Place nearest = null;
        double nearestDistance = STREET_RANGE;
        for (PlaceList.Place place : PlaceList.all()) {
            double d = PlaceList.distance(point.getLatitude(), point.getLongitude(), place.latitude, place.longitude);
            if (d < nearestDistance) {
                nearestDistance = d;
                nearest = place;
            }
        }
        String street = "";
        String number = "";
        StreetNumber streetNumber;
        if (nearest != null) {
            int split = 0;
            while (split < nearest.address.length() && !Character.isDigit(nearest.address.charAt(split))) split++;
            street = nearest.address.substring(0, split);
            number = nearest.address.substring(split);
            streetNumber = new StreetNumber(street, number, new LatLonPoint(nearest.latitude, nearest.longitude));
        } else {
            streetNumber = new StreetNumber("", "", null);
        }
        return new RegeocodeAddress(district.fullName() + street + number, district.citycode, streetNumber);
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        RegeocodeAddress address = null;
        int code;
        try {
            address = getFromLocation(query);
            code = AMapException.CODE_AMAP_SUCCESS;
        } catch (AMapException e) {
            code = e.getErrorCode();
        }
        final RegeocodeResult result = new RegeocodeResult(address);
        final int c = code;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onRegeocodeSearched(result, c);
            }
        });
    }
}
