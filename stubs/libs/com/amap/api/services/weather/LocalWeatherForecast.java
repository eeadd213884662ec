// A replacement for AMap's LocalWeatherForecast: a city's weather forecast, day by day.
package com.amap.api.services.weather;

import java.util.ArrayList;
import java.util.List;

public class LocalWeatherForecast {
    private String province;
    private String city;
    private String adCode;
    private String reportTime;
    private List<LocalDayWeatherForecast> weatherForecast = new ArrayList<>();

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public void setReportTime(String reportTime) {
        this.reportTime = reportTime;
    }

    public void setWeatherForecast(List<LocalDayWeatherForecast> weatherForecast) {
        this.weatherForecast = weatherForecast;
    }
}
