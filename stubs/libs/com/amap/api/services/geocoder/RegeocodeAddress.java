// A replacement for AMap's RegeocodeAddress: the address the stand-in finds for a point.
package com.amap.api.services.geocoder;

public class RegeocodeAddress {
    private String formatAddress = "";
    private String cityCode = "";
    private StreetNumber streetNumber;

    RegeocodeAddress() {
    }

    RegeocodeAddress(String formatAddress, String cityCode, StreetNumber streetNumber) {
        this.formatAddress = formatAddress;
        this.cityCode = cityCode;
        this.streetNumber = streetNumber;
    }

    public String getFormatAddress() {
        return formatAddress;
    }

    public String getCityCode() {
        return cityCode;
    }

    public StreetNumber getStreetNumber() {
        return streetNumber;
    }
}
