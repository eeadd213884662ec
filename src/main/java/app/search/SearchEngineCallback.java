package app.search;

import com.valtatec.jlridecar.amap.widget.Search.SearchPage;

/**
 * Engine-level listener of bound changes and route requests; MapFragment.SearchCallback is one
 * implementation.
 */
public interface SearchEngineCallback extends SearchPage.BoundChangeListener {

    /** A place's route button: the place's name, position, type code and POI id. */
    void onPoiSelected(String name, double latitude, double longitude, String typeCode, String poiId);
}
