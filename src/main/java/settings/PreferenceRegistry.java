package settings;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The listeners of each settings store, by the store's MMKV ID.
 */
public final class PreferenceRegistry {
    public static final HashMap<String, ArrayList<Preferences.Listener>> listeners = new HashMap<>();

    public static final class Holder {
        public static final PreferenceRegistry INSTANCE = new PreferenceRegistry();
    }

    static void add(String mmapID, Preferences.Listener listener) {
        ArrayList<Preferences.Listener> list = listeners.get(mmapID);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(mmapID, list);
        }
        list.add(listener);
    }

    /** Tells every listener of the store that the value under key changed. */
    public static void notifyChanged(String mmapID, String key) {
        ArrayList<Preferences.Listener> list = listeners.get(mmapID);
        if (list == null) return;
        for (Preferences.Listener listener : new ArrayList<>(list)) {
            listener.onChanged(key);
        }
    }
}
