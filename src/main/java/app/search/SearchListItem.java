/*
 * A row of the grouped search list for the multi-type adapter: title, subtitle, an optional tip,
 * the index of its group, and the view type the adapter uses to pick a layout.
 */
package app.search;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.amap.api.services.help.Tip;

public final class SearchListItem implements MultiItemEntity {

    public String title;
    public String subtitle;
    public Tip tip;

    public int groupIndex;
    public int itemType;

    @Override
    public final int getItemType() {
        return itemType;
    }

}
