// A replacement for AMap's PoiSearchV2 (AMap's servers can't be had): the V2 API over the same
// place list as PoiSearch; POI-by-id is what the app asks of it.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceList;
import com.amap.api.services.core.PoiItemV2;

import java.util.ArrayList;
import java.util.List;

public class PoiSearchV2 {
    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResultV2 result, int rCode);

        void onPoiItemSearched(PoiItemV2 item, int rCode);
    }

    /** Which optional fields come back; -1 asks for all. */
    public static class ShowFields {
        public static final int ALL = -1;
        private final int value;

        public ShowFields(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public static class Query {
        private final String queryString;
        private final String category;
        private final String city;
        private int pageNum = 0;
        private int pageSize = 20;
        private boolean cityLimit;
        private boolean distanceSort = true;
        private boolean special;
        private LatLonPoint location;
        private ShowFields showFields = new ShowFields(ShowFields.ALL);

        public Query(String query, String category) {
            this(query, category, null);
        }

        public Query(String query, String category, String city) {
            this.queryString = query;
            this.category = category;
            this.city = city;
        }

        public String getQueryString() {
            return queryString;
        }

        public String getCategory() {
            return category;
        }

        public String getCity() {
            return city;
        }

        public int getPageNum() {
            return pageNum;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = Math.max(0, pageNum);
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize < 1 ? 20 : Math.min(pageSize, 50);
        }

        public void setCityLimit(boolean cityLimit) {
            this.cityLimit = cityLimit;
        }

        public boolean getCityLimit() {
            return cityLimit;
        }

        public void setDistanceSort(boolean distanceSort) {
            this.distanceSort = distanceSort;
        }

        public boolean isDistanceSort() {
            return distanceSort;
        }

        public void setSpecial(boolean special) {
            this.special = special;
        }

        public boolean isSpecial() {
            return special;
        }

        public void setLocation(LatLonPoint location) {
            this.location = location;
        }

        public LatLonPoint getLocation() {
            return location;
        }

        public void setShowFields(ShowFields showFields) {
            this.showFields = showFields;
        }

        public ShowFields getShowFields() {
            return showFields;
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Query query;
    private OnPoiSearchListener listener;

    public PoiSearchV2(Context context, Query query) throws AMapException {
        if (context == null) throw new AMapException(AMapException.AMAP_CLIENT_INVALID_PARAMETER);
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setQuery(Query query) {
        this.query = query;
    }

    public Query getQuery() {
        return query;
    }

    public void searchPOIAsyn() {
        PoiResultV2 result = null;
        int code = AMapException.CODE_AMAP_SUCCESS;
        String keyword = query == null ? null : query.getQueryString();
        String category = query == null ? null : query.getCategory();
        if (query == null || ((keyword == null || keyword.trim().isEmpty()) && (category == null || category.trim().isEmpty()))) {
            code = AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER;
        } else {
            PlaceSearch.Hits hits = PlaceSearch.find(keyword, category, query.getCity(), query.getCityLimit(),
                    query.getLocation(), query.isDistanceSort(), null, 0);
            List<PoiItemV2> items = new ArrayList<>();
            for (PlaceList.Place place : PlaceSearch.page(hits.places, query.getPageNum(), query.getPageSize())) {
                items.add(PoiItemV2.of(place, query.getLocation()));
            }
            result = new PoiResultV2(query, items, hits.places.size());
        }
        final PoiResultV2 r = result;
        final int c = code;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onPoiSearched(r, c);
            }
        });
    }

    /** An unknown id gives a null item. */
    public void searchPOIIdAsyn(String id) {
        PoiItemV2 item = null;
        int code = AMapException.CODE_AMAP_SUCCESS;
        if (id == null || id.trim().isEmpty()) {
            code = AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER;
        } else {
            PlaceList.Place place = PlaceList.byId(id);
            if (place != null) item = PoiItemV2.of(place, query == null ? null : query.getLocation());
        }
        final PoiItemV2 i = item;
        final int c = code;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onPoiItemSearched(i, c);
            }
        });
    }
}
