// A replacement for AMap's GeocodeResult: the type of a geocoding answer (name to place), which the
// app's listener takes and reads; the app only reverse-geocodes, so none is made.
package com.amap.api.services.geocoder;

import java.util.ArrayList;
import java.util.List;

public class GeocodeResult {
    private final List<GeocodeAddress> addresses = new ArrayList<>();

    private GeocodeResult() {
    }

    public List<GeocodeAddress> getGeocodeAddressList() {
        return addresses;
    }
}
