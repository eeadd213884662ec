package navi.support;

import android.content.Context;

/** The navigation page's stored settings. */
public final class NaviSettings {
    static final String PREFS = "amap_navi_settings";

    private NaviSettings() {
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(key, defaultValue);
    }
}
