package settings;

import com.tencent.mmkv.MMKV;

/**
 * The player's settings, kept in their own MMKV store. A change written through it is announced
 * with PreferenceRegistry.notifyChanged(store.mmapID(), key) to the listeners added for that key.
 */
public final class Preferences {

    /** Hears the key of a changed setting. */
    public interface Listener {
        void onChanged(String key);
    }

    public final MMKV store = MMKV.mmkvWithID("player_settings");

    public final void addListener(String key, Listener listener) {
        PreferenceRegistry.add(store.mmapID(), changed -> {
            if (key.equals(changed)) {
                listener.onChanged(changed);
            }
        });
    }
}
