// A replacement for AMap's PoiItemV2: one place found by the search stand-in (V2 search API).
package com.amap.api.services.core;

import com.amap.api.services.poisearch.SubPoiItemV2;

import java.util.ArrayList;
import java.util.List;

public class PoiItemV2 {
    private final String poiId;
    private final LatLonPoint latLonPoint;
    private final String title;
    private final String snippet;
    private final String provinceName;
    private final String cityName;
    private final String adName;
    private final List<SubPoiItemV2> subPois = new ArrayList<>();

    private PoiItemV2(PlaceList.Place place) {
        this.poiId = place.id;
        this.latLonPoint = new LatLonPoint(place.latitude, place.longitude);
        this.title = place.name;
        this.snippet = place.address;
        this.provinceName = place.district.province;
        this.cityName = place.district.city;
        this.adName = place.district.name;
    }

    /** The item for a place of the place list. */
    public static PoiItemV2 of(PlaceList.Place place) {
        PoiItemV2 item = new PoiItemV2(place);
        for (PlaceList.Place sub : place.subs) item.subPois.add(SubPoiItemV2.of(sub));
        return item;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getAdName() {
        return adName;
    }

    public List<SubPoiItemV2> getSubPois() {
        return subPois;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PoiItemV2)) return false;
        return poiId != null && poiId.equals(((PoiItemV2) o).poiId);
    }

    @Override
    public int hashCode() {
        return poiId == null ? 0 : poiId.hashCode();
    }

    @Override
    public String toString() {
        return title;
    }
}
