// A replacement for AMap's GeocodeAddress: an address a geocoding answer holds (see GeocodeResult:
// none is made).
package com.amap.api.services.geocoder;

public class GeocodeAddress {
    private final String formatAddress;

    private GeocodeAddress(String formatAddress) {
        this.formatAddress = formatAddress;
    }

    public String getFormatAddress() {
        return formatAddress;
    }
}
