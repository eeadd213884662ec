/*
 * Runs paged POI searches for one query and reports each outcome to a PoiCallback through
 * showMessage and onResult. showLoadingAndSearch starts the asynchronous search. poiSearchListener
 * checks the returned status, whether the result is empty, and whether it belongs to this query;
 * it stores matching results in lastResult and picks the message to show. loadNextPage uses
 * lastResult's page count to decide whether to advance currentPage and the query's page number
 * before searching again.
 */
package app.mapsearch;

import android.content.Context;
import android.content.res.Resources;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.valtatec.jlridecar.R;

import app.bellano.Logger2;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public final class PoiSearcher {
    /**
     * Zero-based page index, initialized from the query's own page number.
     */
    public final AtomicInteger currentPage;
    public final PoiSearch.Query query;
    public final WeakReference<Context> contextRef;
    public PoiCallback callback;
    /**
     * Holds the last result that matched this query. It is null until one arrives, and while it is
     * null loadNextPage reports an out-of-range page.
     */
    public final AtomicReference<PoiResult> lastResult = new AtomicReference<>(null);
    public final PoiSearch.OnPoiSearchListener poiSearchListener = new PoiSearch.OnPoiSearchListener() {
        @Override
        public void onPoiSearched(PoiResult poiResult, int i) {

            Logger2.log("onSearch: [" + i + " ]");
            Logger2.log("onSearch: [" + i + "] ");
            Resources resources;
            // Any status other than 1000 is reported as a search exception, and no result is
            // stored.
            if (i != 1000) {
                if (callback == null) return;
                resources = contextRef.get().getResources();
                final int ins = R.string.search_exception_msg;
                final String insStr = resources.getString(ins);
                callback.showMessage(insStr, false);
                return;
            }
            // A null result, a null POI list or an empty POI list shows the empty-result message
            // before the query is compared.
            if (!(poiResult != null && poiResult.getPois() != null && poiResult.getPois().size() > 0)) {
                if (callback == null) return;
                resources = contextRef.get().getResources();
                final int ins = R.string.search_result_empty;
                final String insStr = resources.getString(ins);
                callback.showMessage(insStr, false);
                return;
            } else if (query.queryEquals(poiResult.getQuery())) {
                lastResult.lazySet(poiResult);
                List<PoiItem> pois = poiResult.getPois();

                boolean checkEmpty = pois == null || pois.size() == 0;
                if (checkEmpty) {
                    List<SuggestionCity> suggestionCities = poiResult.getSearchSuggestionCitys();
                    checkEmpty = suggestionCities == null || suggestionCities.size() == 0;
                    if (checkEmpty) {
                        if (callback == null) return;
                        resources = contextRef.get().getResources();
                        final int ins = R.string.search_result_empty;
                        final String insStr = resources.getString(ins);
                        callback.showMessage(insStr, false);
                        return;
                    }
                }

                // The result is already stored in lastResult before this check, so a missing
                // callback skips the delivery but not the paging state.
                if (callback == null) return;
                callback.showMessage(null, false);
                callback.onResult(poiResult);

                return;
            } else {
                if (callback == null) return;
                resources = contextRef.get().getResources();
                final int ins = R.string.search_result_diff;
                final String insStr = resources.getString(ins);
                callback.showMessage(insStr, false);
                return;
            }
        }

        @Override
        public void onPoiItemSearched(PoiItem poiItem, int i) {
        }
    };

    public interface PoiCallback {

        void onResult(PoiResult poiResult);

        /**
         * showLoading is true only when called from showLoadingAndSearch; every listener path
         * passes false.
         */
        void showMessage(String msg, boolean showLoading);
    }


    public static final class QueryHolder {
        public static final Object lock = new Object();
        public static QueryHolder instance;
        public PoiSearch.Query query;
    }


    /**
     * Without a callback, no search is started at all.
     */
    public final void showLoadingAndSearch(String msg) {
        if (callback == null) return;
        callback.showMessage(msg, true);
        poiSearch.searchPOIAsyn();
    }

    public final void loadNextPage() {
        // Example: with currentPage 0 and a last result of 3 pages, nextPage 1 is in range, so the
        // page is advanced and searched. With currentPage 2, nextPage 3 is not below 3, so the
        // error message gets 4 and 3, the one-based requested and current pages, and no search is
        // made.
        int nextPage = currentPage.get() + 1;
        PoiResult poiResult = lastResult.get();
        String msg = null;
        if (poiResult != null && poiResult.getPageCount() > nextPage) {
            currentPage.lazySet(nextPage);
            // The page number is set on the query held here, which is the one passed to PoiSearch
            // in the constructor and compared against returned results.
            this.query.setPageNum(nextPage);
        } else {
            msg = contextRef.get().getResources().getString(R.string.search_error_page, nextPage + 1, currentPage.get() + 1);
            if (callback != null) callback.showMessage(msg, false);
            return;
        }
        // This runs only when the next page is in range.
        showLoadingAndSearch(msg);
    }

    public PoiSearcher(Context context, PoiSearch.Query q) throws AMapException {
        this.contextRef = new WeakReference<>(context);
        this.currentPage = new AtomicInteger(0);
        this.query = q;
        poiSearch = new PoiSearch(context, query);
        // The counter starts at 0 and is then overwritten with the query's page number, so a query
        // prepared for page 2 starts paging from 2.
        currentPage.set(q.getPageNum());
    }

    public final PoiSearch poiSearch;
}
