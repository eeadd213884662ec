// A replacement for AMap's PoiResultV2: one page of a POI search of the stand-in (V2 API).
package com.amap.api.services.poisearch;

import com.amap.api.services.core.PoiItemV2;

import java.util.ArrayList;
import java.util.List;

public final class PoiResultV2 {
    private final PoiSearchV2.Query query;
    private final ArrayList<PoiItemV2> pois;
    private final int count;

    PoiResultV2(PoiSearchV2.Query query, List<PoiItemV2> pois, int count) {
        this.query = query;
        this.pois = new ArrayList<>(pois);
        this.count = count;
    }

    public ArrayList<PoiItemV2> getPois() {
        return pois;
    }

    public int getCount() {
        return count;
    }

    public PoiSearchV2.Query getQuery() {
        return query;
    }
}
