/*
 * One saved search: the typed keyword, plus the picked tip or null when only a keyword was
 * searched.
 */
package app.search;

import com.amap.api.services.help.Tip;

public final class SearchSuggestion {

    public String keyword;

    public Tip tip;

    public SearchSuggestion(String keyword, Tip tip) {
        this.keyword = keyword;
        this.tip = tip;
    }
}
