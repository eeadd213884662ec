// A replacement for AMap's WeatherSearchQuery: the city of a weather search (the kind, live or forecast, is not kept).
package com.amap.api.services.weather;

public class WeatherSearchQuery {
    private final String city;

    public WeatherSearchQuery(String city, int type) {
        this.city = city;
    }

    public String getCity() {
        return city;
    }
}
