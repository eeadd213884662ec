package app.anr;

import android.content.Context;

/**
 * Boolean settings of the SDK's network layer, kept in the SDK's common preference file.
 */
public final class PreferenceUtil {
    private PreferenceUtil() {
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        if (context == null) {
            return defaultValue;
        }
        return context.getSharedPreferences(PrefsHelper.DEFAULT_FILE, Context.MODE_PRIVATE).getBoolean(key, defaultValue);
    }
}
