package tabentity;

import android.view.View;

/**
 * A tab of a CommonViewTabLayout: it fills its own tab view and restyles it when the selection
 * changes.
 */
public interface TabItem {

    /** Writes the tab's texts into its freshly inflated view. */
    void bindTabText(View tab);

    void updateTabColor(View tab, boolean selected);

    void setTabBold(View tab, boolean bold);

    /** The tab leaves the layout (its data was replaced). */
    void onTabReset();
}
