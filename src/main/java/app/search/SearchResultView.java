/*
 * Joins the result callback with bound-change listening; BaseSearchPage holds its host as this
 * type.
 */
package app.search;

import com.valtatec.jlridecar.amap.widget.Search.SearchPage;

public interface SearchResultView extends SearchResultCallback, SearchPage.BoundChangeListener {
}
