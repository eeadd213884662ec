/*
 * One section of the suggestion list: either a history group (type 10) holding saved suggestions,
 * or a tips group (type 11) with a title, a section id and AMap tips; each constructor sets only
 * its own kind's fields.
 */
package app.search;

import com.amap.api.services.help.Tip;

import java.util.ArrayList;
import java.util.List;

public final class SearchGroup {

    public int type;

    public List<SearchSuggestion> items;

    public int sectionId;
    public String groupTitle;
    public List<Tip> groupTips;

    public SearchGroup(String groupTitle, List tips, int sectionId) {
        this.sectionId = sectionId;
        this.groupTitle = groupTitle;
        this.groupTips = tips;
        this.type = 11;
    }

    public SearchGroup(ArrayList items) {
        this.items = items;
        this.type = 10;
    }
}
