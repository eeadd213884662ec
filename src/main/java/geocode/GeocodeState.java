/*
 * Holds the pieces of a shared reverse-geocode search: a listener and a query, plus a static lock
 * and a static instance slot. Nothing in this class assigns them.
 */
package geocode;

import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;

public final class GeocodeState {

    public static final Object LOCK = new Object();
    public static GeocodeState instance;
    public GeocodeSearch.OnGeocodeSearchListener listener;
    public RegeocodeQuery query;
}
