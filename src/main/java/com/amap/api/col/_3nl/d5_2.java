package com.amap.api.col._3nl;

import android.content.Context;

/** Merged helper statics (R8): the navigation page's stored settings. */
public final class d5_2 {
    static final String PREFS = "amap_navi_settings";

    private d5_2() {
    }

    public static boolean c(Context context, String key, boolean defaultValue) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(key, defaultValue);
    }
}
