// A replacement for AMap's GeocodeSearch (AMap's servers can't be had): reverse geocoding finds
// the district of a point and the nearest street number among the stand-in's places; geocoding
// finds places and districts by name. Results arrive on the main thread like the SDK's.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceList;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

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
        List<PoiItem> pois = new ArrayList<>();
        for (PlaceList.Place place : PlaceList.all()) {
            double d = PlaceList.distance(point.getLatitude(), point.getLongitude(), place.latitude, place.longitude);
            if (d <= query.getRadius()) pois.add(PoiItem.of(place, point));
            if (d < nearestDistance) {
                nearestDistance = d;
                nearest = place;
            }
        }
        pois.sort((a, b) -> Integer.compare(a.getDistance(), b.getDistance()));
        String street = "";
        String number = "";
        StreetNumber streetNumber;
        if (nearest != null) {
            int split = 0;
            while (split < nearest.address.length() && !Character.isDigit(nearest.address.charAt(split))) split++;
            street = nearest.address.substring(0, split);
            number = nearest.address.substring(split);
            streetNumber = new StreetNumber(street, number, new LatLonPoint(nearest.latitude, nearest.longitude), (float) nearestDistance);
        } else {
            streetNumber = new StreetNumber("", "", null, 0f);
        }
        String head = district.province.equals(district.city) ? district.city : district.province + district.city;
        return new RegeocodeAddress(head + district.name + street + number, district.province, district.city,
                district.citycode, district.name, district.adcode, streetNumber, pois);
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
        final RegeocodeResult result = new RegeocodeResult(query, address);
        final int c = code;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onRegeocodeSearched(result, c);
            }
        });
    }

    /** Places whose name matches first (best match first), then districts by name. */
    public List<GeocodeAddress> getFromLocationName(GeocodeQuery query) throws AMapException {
        if (query == null || query.getLocationName() == null || query.getLocationName().trim().isEmpty()) {
            throw new AMapException(AMapException.AMAP_CLIENT_INVALID_PARAMETER);
        }
        String name = query.getLocationName().trim();
        List<GeocodeAddress> found = new ArrayList<>();
        List<PlaceList.Place> places = new ArrayList<>();
        for (PlaceList.Place place : PlaceList.all()) {
            if (PlaceList.relevance(place, name) >= 2 && PlaceList.inArea(place, query.getCity())) places.add(place);
        }
        places.sort((a, b) -> PlaceList.relevance(b, name) - PlaceList.relevance(a, name));
        for (PlaceList.Place place : places) {
            PlaceList.District d = place.district;
            String head = d.province.equals(d.city) ? d.city : d.province + d.city;
            found.add(new GeocodeAddress(head + d.name + place.address, d.province, d.city, d.name, d.adcode,
                    new LatLonPoint(place.latitude, place.longitude), "兴趣点"));
        }
        for (PlaceList.District d : PlaceList.districts()) {
            if (d.name.equals(name) || (d.province.equals(d.city) ? d.city : d.province + d.city).concat(d.name).equals(name)) {
                String head = d.province.equals(d.city) ? d.city : d.province + d.city;
                found.add(new GeocodeAddress(head + d.name, d.province, d.city, d.name, d.adcode,
                        new LatLonPoint(d.latitude, d.longitude), "区县"));
            }
        }
        return found;
    }

    public void getFromLocationNameAsyn(final GeocodeQuery query) {
        List<GeocodeAddress> addresses = null;
        int code;
        try {
            addresses = getFromLocationName(query);
            code = AMapException.CODE_AMAP_SUCCESS;
        } catch (AMapException e) {
            code = e.getErrorCode();
        }
        final GeocodeResult result = new GeocodeResult(query, addresses);
        final int c = code;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onGeocodeSearched(result, c);
            }
        });
    }
}
