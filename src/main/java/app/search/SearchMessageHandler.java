/*
 * Runs on the search page's Handler and turns search outcomes into list and map updates. A 301
 * message carries a PoiResult: non-empty results are appended, a 401 is queued first to finish
 * load-more, and page 1 also moves the map to its first place and saves it as JSON in preferences.
 * An empty result shows a toast, queues 402, and moves the map back to the last saved place if one
 * can be read. 401, 402 and 500 finish, fail or clear the list; other codes are left unhandled.
 */
package app.search;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.core.JsonProcessingException;
import app.prefs.AppPreferenceHolder;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectWriter;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.valtatec.jlridecar.amap.widget.Search.SearchPage;

import java.io.IOException;

public final class SearchMessageHandler implements Handler.Callback {

    public final SearchPage page;

    public SearchMessageHandler(SearchPage page) {
        this.page = page;
    }

    @Override
    public final boolean handleMessage(@NonNull Message msg) {
        SearchPage page = this.page;
        int initialPage = SearchPage.INITIAL_PAGE;
        int what = msg.what;
        if (what != 301) {
            switch (what) {
                case 401: {
                    // With no adapter yet, the message is dropped.
                    if (page.adapter != null) {
                        page.adapter.getLoadMoreModule().loadMoreComplete();
                    }
                    break;
                }
                case 402: {
                    if (page.adapter != null) {
                        // After the failure, loadMoreEnd(false) stops further loading with the end
                        // view left showing, and a DismissRunnable of kind 2 is posted 2 s later.
                        page.adapter.getLoadMoreModule().loadMoreFail();
                        if (page.adapter != null) {
                            page.adapter.getLoadMoreModule().loadMoreEnd(false);
                            page.handler.postDelayed(new DismissRunnable(2, page), 2000L);
                        }
                    }
                    break;
                }
                case 500: {
                    // Sets a null list, which empties the adapter, but only when it holds rows.
                    if (page.adapter.data.size() > 0) {
                        page.adapter.setList(null);
                    }
                    break;
                }
                default:
                    return false;
            }
        } else {
            PoiResult poiResult = (PoiResult) msg.obj;
            if (poiResult != null && poiResult.getPois() != null && poiResult.getPois().size() != 0) {
                // Stores the result's total page count on the page.
                page.pageCount = poiResult.getPageCount();
                page.adapter.addData(poiResult.getPois());
                Handler handler = page.handler;
                // Queued at the front so load-more completes before other pending messages run.
                handler.sendMessageAtFrontOfQueue(handler.obtainMessage(401));
                // Only page 1 moves the map and is saved; later pages just append rows.
                if (poiResult.getQuery().getPageNum() == 1) {
                    PoiItem result = poiResult.getPois().get(0);
                    String cityName = poiResult.getQuery().getCity();
                    // The query's city goes to showDistrict, and its result is passed with the
                    // first place's position to the listener.
                    String district = page.showDistrict(cityName);
                    page.boundChangeListener.onPlacePicked(district, result.getLatLonPoint());
                    ObjectMapper mapper = new ObjectMapper();
                    ObjectWriter writer = mapper.writer();
                    try {
                        // If serialization fails, the stored place is removed so an older one
                        // cannot be restored later.
                        AppPreferenceHolder.instance.put("com.jink.bellaNo.currentSearchLocation", writer.writeValueAsString(result));
                    } catch (JsonProcessingException e) {
                        AppPreferenceHolder.instance.remove("com.jink.bellaNo.currentSearchLocation");
                    }
                }
            } else {
                Toast.makeText(page.getContext(), "未查找到结果，请尝试修改查询条件", Toast.LENGTH_SHORT).show();
                SharedPreferences sp = AppPreferenceHolder.instance.preferences;
                // If nothing can be read or parsed, the swallowed IOException leaves result null
                // and the map is not moved.
                String data = sp != null ? sp.getString("com.jink.bellaNo.currentSearchLocation", "") : "";
                PoiItem result = null;
                try {
                    result = (PoiItem) new ObjectMapper().readValue(data, PoiItem.class);
                } catch (IOException e) {
                }
                Handler handler = page.handler;
                // 402 is queued at the front even when a saved place is restored below.
                handler.sendMessageAtFrontOfQueue(handler.obtainMessage(402));
                if (result != null) {
                    String cityName = result.getCityName();
                    // Here the city comes from the saved place, not from the query.
                    String district = page.showDistrict(cityName);
                    page.boundChangeListener.onPlacePicked(district, result.getLatLonPoint());
                }
            }
        }
        // True marks 301, 401, 402 and 500 as handled.
        return true;
    }
}
