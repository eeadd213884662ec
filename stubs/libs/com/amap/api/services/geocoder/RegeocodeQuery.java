// A replacement for AMap's RegeocodeQuery: a point to turn into an address (the radius and the
// coordinate type don't matter to the stand-in, which gives no nearby places).
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {
    private final LatLonPoint point;

    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
        this.point = point;
    }

    public LatLonPoint getPoint() {
        return point;
    }
}
