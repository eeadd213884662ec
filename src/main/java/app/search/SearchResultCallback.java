/*
 * Receives a search outcome: a result code, the tip found and an error message.
 */
package app.search;

import com.amap.api.services.help.Tip;

public interface SearchResultCallback {

    void onResultsLoaded(int resultCode, Tip tip, String errorMsg);
}
