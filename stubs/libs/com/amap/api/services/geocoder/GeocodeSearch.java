// A replacement for AMap's GeocodeSearch (AMap's servers can't be had): reverse geocoding finds
// the district of a point and its street number: at the point, on the street of the nearest of the
// stand-in's places within the query's radius. Results arrive on the main thread like the SDK's.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceList;

public class GeocodeSearch {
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
    private RegeocodeAddress getFromLocation(RegeocodeQuery query) throws AMapException {
        if (query == null || query.getPoint() == null) throw new AMapException(AMapException.AMAP_CLIENT_INVALID_PARAMETER);
        LatLonPoint point = query.getPoint();
        PlaceList.District district = PlaceList.districtAt(point.getLatitude(), point.getLongitude());
        if (district == null) return new RegeocodeAddress();
        PlaceList.Place nearest = null;
        double nearestDistance = query.radius;
        for (PlaceList.Place place : PlaceList.all()) {
            double d = PlaceList.distance(point.getLatitude(), point.getLongitude(), place.latitude, place.longitude);
            if (d < nearestDistance) {
                nearestDistance = d;
                nearest = place;
            }
        }
        String street = "";
        String number = "";
        if (nearest != null) {
            int split = 0;
            while (split < nearest.address.length() && !Character.isDigit(nearest.address.charAt(split))) split++;
            street = nearest.address.substring(0, split);
            number = nearest.address.substring(split);
        }
        StreetNumber streetNumber = new StreetNumber(street, number, point);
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
