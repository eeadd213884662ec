/*
 * Holds a PoiSearch query together with its search bound, as passed to the constructor.
 */
package app.anr;

import com.amap.api.services.poisearch.PoiSearch;

public final class PoiSearchParams {
    public PoiSearch.Query query;
    public PoiSearch.SearchBound searchBound;

    public PoiSearchParams(PoiSearch.Query query, PoiSearch.SearchBound searchBound) {
        super();
        this.query = query;
        this.searchBound = searchBound;
    }
}
