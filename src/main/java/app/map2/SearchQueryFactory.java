/*
 * Builds AMap search queries into shared singleton holders, creating each holder lazily with
 * double-checked locking. Each call overwrites the holder's query and returns the same holder, so
 * a caller that kept an earlier result sees it change.
 */
package app.map2;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.poisearch.PoiSearch;

import app.mapsearch.PoiSearcher;
import geocode.GeocodeState;

public final class SearchQueryFactory {
    public static GeocodeState buildRegeocodeQuery(LatLonPoint point) {
        // The unlocked check skips locking once the holder exists, and the locked check stops two
        // threads from both creating one.
        if (GeocodeState.instance == null) {
            synchronized (GeocodeState.LOCK) {
                if (GeocodeState.instance == null) {
                    GeocodeState.instance = new GeocodeState();
                }
            }
        }
        GeocodeState state = GeocodeState.instance;
        // Radius 200 (metres, in AMap's RegeocodeQuery) around the point, using AMap's own
        // coordinate type.
        state.query = new RegeocodeQuery(point, 200.0F, "autonavi");
        return state;
    }
    public static PoiSearcher.QueryHolder buildPoiQuery(String searchKey, String searchType, String city) {
        PoiSearch.Query query = new PoiSearch.Query(searchKey, searchType, city);
        if (PoiSearcher.QueryHolder.instance == null) {
            synchronized (PoiSearcher.QueryHolder.lock) {
                if (PoiSearcher.QueryHolder.instance == null) {
                    PoiSearcher.QueryHolder.instance = new PoiSearcher.QueryHolder();
                }
            }
        }
        PoiSearcher.QueryHolder holder = PoiSearcher.QueryHolder.instance;
        holder.query = query;
        // Results start at page 0, with 10 per page; holder.query and query are the same object
        // here.
        query.setPageNum(0);
        holder.query.setPageSize(10);
        return holder;
    }
}
