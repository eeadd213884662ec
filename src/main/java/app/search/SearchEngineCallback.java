package app.search;

import com.valtatec.jlridecar.amap.widget.Search.SearchPage;

/**
 * Engine-level listener that only adds bound-change events; MapFragment.SearchCallback is one
 * implementation.
 */
public interface SearchEngineCallback extends SearchPage.BoundChangeListener {
}
