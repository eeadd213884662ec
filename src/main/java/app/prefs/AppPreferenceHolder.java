package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one preference file (session, current car, last search location, move lock, first
 * launch). App opens it before any screen; until then preferences is null and writes are dropped.
 */
public final class AppPreferenceHolder {
    public static AppPreferenceHolder instance = new AppPreferenceHolder();

    public SharedPreferences preferences;

    public final void init(Context context) {
        preferences = context.getSharedPreferences("app_preferences", Context.MODE_PRIVATE);
    }

    public final void put(String key, String value) {
        if (preferences == null) return;
        preferences.edit().putString(key, value).apply();
    }

    public final void remove(String key) {
        if (preferences == null) return;
        preferences.edit().remove(key).apply();
    }
}
