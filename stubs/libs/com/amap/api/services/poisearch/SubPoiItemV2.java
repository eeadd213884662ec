// A replacement for AMap's SubPoiItemV2: a part of a place (an entrance, a square) found by the search stand-in (V2 API).
package com.amap.api.services.poisearch;

import com.amap.api.services.core.PlaceList;

public class SubPoiItemV2 {
    private final String title;
    private final String subTypeDes;
    private final String typeCode;

    private SubPoiItemV2(String title, String typeCode, String subTypeDes) {
        this.title = title;
        this.typeCode = typeCode;
        this.subTypeDes = subTypeDes;
    }

    public static SubPoiItemV2 of(PlaceList.Place sub) {
        return new SubPoiItemV2(sub.name, sub.typeCode, sub.subName);
    }

    public String getTitle() {
        return title;
    }

    public String getSubTypeDes() {
        return subTypeDes;
    }

    public String getTypeCode() {
        return typeCode;
    }
}
