// A replacement for AMap's PoiSearchV2 (AMap's servers can't be had): the V2 API over the same
// place list as PoiSearch; POI-by-id is what the app asks of it.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PlaceList;
import com.amap.api.services.core.PoiItemV2;

public class PoiSearchV2 {
    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResultV2 result, int rCode);

        void onPoiItemSearched(PoiItemV2 item, int rCode);
    }

    /** Which optional fields come back; the stand-in always gives all it has. */
    public static class ShowFields {
        public ShowFields(int value) {
        }
    }

    /** The search's settings; a POI-by-id search reads none of them. */
    public static class Query {
        public Query(String query, String category, String city) {
        }

        public void setPageSize(int pageSize) {
        }

        public void setSpecial(boolean special) {
        }

        public void setShowFields(ShowFields showFields) {
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnPoiSearchListener listener;

    public PoiSearchV2(Context context, Query query) throws AMapException {
        if (context == null) throw new AMapException(AMapException.AMAP_CLIENT_INVALID_PARAMETER);
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    /** An unknown id gives a null item. */
    public void searchPOIIdAsyn(String id) {
        PoiItemV2 item = null;
        int code = AMapException.CODE_AMAP_SUCCESS;
        if (id == null || id.trim().isEmpty()) {
            code = AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER;
        } else {
            PlaceList.Place place = PlaceList.byId(id);
            if (place != null) item = PoiItemV2.of(place);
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
