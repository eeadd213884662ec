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
    private String typeDes = "";
    private String tel = "";
    private String provinceName = "";
    private String cityName = "";
    private String adName = "";
    private String adCode = "";
    private String cityCode = "";
    private String provinceCode = "";
    private List<SubPoiItem> subPois = new ArrayList<>();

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
        item.typeDes = place.typeName();
        item.tel = place.tel;
        item.provinceName = place.district.province;
        item.cityName = place.district.city;
        item.adName = place.district.name;
        item.adCode = place.district.adcode;
        item.cityCode = place.district.citycode;
        item.provinceCode = place.district.adcode.substring(0, 2) + "0000";
        if (from != null) {
            item.distance = (int) Math.round(PlaceList.distance(from.getLatitude(), from.getLongitude(), place.latitude, place.longitude));
        }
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

    public String getTypeDes() {
        return typeDes;
    }

    public String getTel() {
        return tel;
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

    public String getAdCode() {
        return adCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public List<SubPoiItem> getSubPois() {
        return subPois;
    }

    public void setSubPois(List<SubPoiItem> subPois) {
        this.subPois = subPois;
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
