package app.anr;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's shared-preference files; keys are used as the code gives them.
 */
public final class PrefsHelper {
    /** The file getLong reads, where the device-id fetch time is written. */
    public static final String DEFAULT_FILE = "open_common";

    private PrefsHelper() {
    }

    public static String getString(Context context, String file, String key) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, "");
    }

    public static long getLong(Context context, String key, long defaultValue) {
        return context.getSharedPreferences(DEFAULT_FILE, Context.MODE_PRIVATE).getLong(key, defaultValue);
    }

    public static void putString(Context context, String file, String key, String value) {
        save(edit(context, file).putString(key, value));
    }

    public static SharedPreferences.Editor edit(Context context, String file) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).edit();
    }

    public static void save(SharedPreferences.Editor editor) {
        editor.apply();
    }
}
