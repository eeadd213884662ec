package tab;

import com.flyco.tablayout.listener.CustomTabEntity;

/** A tab of a CommonTabLayout with a title and one icon for both states. */
public final class TabItem implements CustomTabEntity {

    public final String title;
    public final int icon;

    public TabItem(String title, int icon) {
        this.title = title;
        this.icon = icon;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return icon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return icon;
    }
}
