// A replacement for AMap's PoiItem: one place found by the search stand-in.
package com.amap.api.services.core;

import com.amap.api.services.poisearch.SubPoiItem;

import java.util.ArrayList;
import java.util.List;

public class PoiItem {
    private final String poiId;
    private final LatLonPoint latLonPoint;
    private final String title;
    private final String snippet;
    private int distance = -1;
    private String typeCode = "";
    private String provinceName = "";
    private String cityName = "";
    private String adName = "";
    private String cityCode = "";
    private final List<SubPoiItem> subPois = new ArrayList<>();

    public PoiItem(String poiId, LatLonPoint latLonPoint, String title, String snippet) {
        this.poiId = poiId;
        this.latLonPoint = latLonPoint;
        this.title = title;
        this.snippet = snippet;
    }

    /** The item for a place of the place list, with its distance from a point or -1. */
    public static PoiItem of(PlaceList.Place place, LatLonPoint from) {
        PoiItem item = new PoiItem(place.id, new LatLonPoint(place.latitude, place.longitude), place.name, place.address);
        item.typeCode = place.typeCode;
        item.provinceName = place.district.province;
        item.cityName = place.district.city;
        item.adName = place.district.name;
        item.cityCode = place.district.citycode;
        item.distance = PlaceList.roundedDistance(from, place);
        for (PlaceList.Place sub : place.subs) item.subPois.add(SubPoiItem.of(sub, from));
        return item;
    }

    public String getPoiId() {
        return poiId;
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

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public String getTypeCode() {
        return typeCode;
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

    public String getCityCode() {
        return cityCode;
    }

    public List<SubPoiItem> getSubPois() {
        return subPois;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PoiItem)) return false;
        return poiId != null && poiId.equals(((PoiItem) o).poiId);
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
