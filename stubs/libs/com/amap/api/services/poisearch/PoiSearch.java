// A replacement for AMap's PoiSearch (AMap's servers can't be had): searches the stand-in's place
// list by keyword, type and city, with paging, distance and city suggestions; results arrive on
// the main thread like the SDK's.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceList;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class PoiSearch {
    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query implements Cloneable {
        private final String queryString;
        private final String category;
        private final String city;
        private int pageNum = 0;
        private int pageSize = 20;
        private boolean cityLimit;
        private boolean distanceSort = true;
        private LatLonPoint location;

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

        /** Pages count from 0. */
        public int getPageNum() {
            return pageNum;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = Math.max(0, pageNum);
        }

        public int getPageSize() {
            return pageSize;
        }

        /** At most 50 a page; below 1 means the default, 20. */
        public void setPageSize(int pageSize) {
            this.pageSize = pageSize < 1 ? 20 : Math.min(pageSize, 50);
        }

        public boolean getCityLimit() {
            return cityLimit;
        }

        public void setCityLimit(boolean cityLimit) {
            this.cityLimit = cityLimit;
        }

        public boolean isDistanceSort() {
            return distanceSort;
        }

        public void setDistanceSort(boolean distanceSort) {
            this.distanceSort = distanceSort;
        }

        public void setSpecial(boolean special) {
        }

        public LatLonPoint getLocation() {
            return location;
        }

        public void setLocation(LatLonPoint location) {
            this.location = location;
        }

        /** The same search, whatever the page. */
        public boolean queryEquals(Query other) {
            if (other == null) return false;
            if (other == this) return true;
            return Objects.equals(queryString, other.queryString) && Objects.equals(category, other.category) && Objects.equals(city, other.city)
                    && pageSize == other.pageSize && cityLimit == other.cityLimit && distanceSort == other.distanceSort
                    && Objects.equals(location, other.location);
        }

        @Override
        public Query clone() {
            Query q = new Query(queryString, category, city);
            q.pageNum = pageNum;
            q.pageSize = pageSize;
            q.cityLimit = cityLimit;
            q.distanceSort = distanceSort;
            q.location = location;
            return q;
        }
    }

    /** A circle to search in; the app only names the type (app.anr.PoiSearchParams), making none. */
    public static class SearchBound {
        private SearchBound() {
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) throws AMapException {
        if (context == null) throw new AMapException(AMapException.AMAP_CLIENT_INVALID_PARAMETER);
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    /** Runs the query as it is now. */
    private PoiResult searchPOI() throws AMapException {
        Query q = query == null ? null : query.clone();
        if (q == null || ((q.getQueryString() == null || q.getQueryString().trim().isEmpty())
                && (q.getCategory() == null || q.getCategory().trim().isEmpty()))) {
            throw new AMapException(AMapException.AMAP_CLIENT_INVALID_PARAMETER);
        }
        LatLonPoint from = q.getLocation();
        PlaceSearch.Hits hits = PlaceSearch.find(q.getQueryString(), q.getCategory(), q.getCity(), q.getCityLimit(), from,
                q.isDistanceSort());
        List<PoiItem> items = new ArrayList<>();
        for (PlaceList.Place place : PlaceSearch.page(hits.places, q.getPageNum(), q.getPageSize())) {
            items.add(PoiItem.of(place, from));
        }
        return new PoiResult(q, items, PlaceSearch.pageCount(hits.places.size(), q.getPageSize()), hits.suggestionCities);
    }

    public void searchPOIAsyn() {
        PoiResult result = null;
        int code;
        try {
            result = searchPOI();
            code = AMapException.CODE_AMAP_SUCCESS;
        } catch (AMapException e) {
            code = e.getErrorCode();
        }
        final PoiResult r = result;
        final int c = code;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onPoiSearched(r, c);
            }
        });
    }
}
