// A replacement for AMap's StreetNumber: the street and number nearest to a reverse-geocoded point.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class StreetNumber {
    private final String street;
    private final String number;
    private final LatLonPoint latLonPoint;
    private final float distance;

    public StreetNumber(String street, String number, LatLonPoint latLonPoint, float distance) {
        this.street = street;
        this.number = number;
        this.latLonPoint = latLonPoint;
        this.distance = distance;
    }

    public String getStreet() {
        return street;
    }

    public String getNumber() {
        return number;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    public float getDistance() {
        return distance;
    }
}
