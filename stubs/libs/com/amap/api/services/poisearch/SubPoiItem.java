// A replacement for AMap's SubPoiItem: a part of a place (an entrance, a square) found by the search stand-in.
package com.amap.api.services.poisearch;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceList;

public class SubPoiItem {
    private final String poiId;
    private final String title;
    private final String subName;
    private final LatLonPoint latLonPoint;
    private final String snippet;
    private final String subTypeDes;
    private final String typeCode;
    private final int distance;

    public SubPoiItem(String poiId, LatLonPoint latLonPoint, String title, String snippet, String subName, String typeCode, String subTypeDes, int distance) {
        this.poiId = poiId;
        this.latLonPoint = latLonPoint;
        this.title = title;
        this.snippet = snippet;
        this.subName = subName;
        this.typeCode = typeCode;
        this.subTypeDes = subTypeDes;
        this.distance = distance;
    }

    public static SubPoiItem of(PlaceList.Place sub, LatLonPoint from) {
        return new SubPoiItem(sub.id, new LatLonPoint(sub.latitude, sub.longitude), sub.name, sub.address, sub.subName, sub.typeCode, sub.subName,
                PlaceList.roundedDistance(from, sub));
    }

    public String getPoiId() {
        return poiId;
    }

    public String getTitle() {
        return title;
    }

    public String getSubName() {
        return subName;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    public String getSnippet() {
        return snippet;
    }

    public String getSubTypeDes() {
        return subTypeDes;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public int getDistance() {
        return distance;
    }
}
