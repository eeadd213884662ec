/*
 * Keeps the player's persisted playback settings behind one shared instance and converts between
 * speed indices 0–6 and speed factors. Speed is stored as a float under "play_speed": applySpeed
 * saves via indexToSpeed, and getSpeedIndex reads back via speedToIndex. A successful write
 * notifies PreferenceRegistry with the store id and key. dispatchSettingKey maps a changed key to
 * the settings item to refresh.
 */
package app.player;

import com.valtatec.jlridecar.ui.SettingPlayerActivity;

import java.util.ArrayList;
import java.util.HashMap;

import settings.PreferenceRegistry;
import settings.Preferences;
import settings.SettingListener;

public final class PlayerConfig {
    /**
     * Labels for play states 0 and 1, keyed by the integers callers pass.
     */
    public static final HashMap<Integer, String> playStateLabels;
    public static final SpeedLabels speedLabels;
    public final ArrayList<String> observedKeys;
    /**
     * Null until assigned, and while it is null dispatchSettingKey ignores every key; any non-null
     * value is cast to SettingPlayerActivity.
     */
    public SettingListener listener;
    public final Preferences prefs;

    /**
     * Lazy singleton: the JVM builds the single instance on first access to InstanceHolder, and
     * class initialization makes that thread-safe.
     */
    public static final class InstanceHolder {
        public static final PlayerConfig instance = new PlayerConfig();
    }

    public PlayerConfig() {
        this.prefs = new Preferences();
        this.observedKeys = new ArrayList<>();
    }

    // Tells the settings screen which item belongs to the changed preference key.
    public static void dispatchSettingKey(PlayerConfig config, String key) {
        SettingListener listener = config.listener;
        if (listener != null) {
            // Keys not listed reach default and refresh nothing; a null key throws
            // NullPointerException from the string switch.
            switch (key) {
                case "play_seek_mode":
                    ((SettingPlayerActivity) listener).refreshItem(3);
                    break;
                case "play_decoder":
                    ((SettingPlayerActivity) listener).refreshItem(1);
                    break;
                case "play_start_pos":
                    ((SettingPlayerActivity) listener).refreshItem(6);
                    break;
                case "play_sei":
                    ((SettingPlayerActivity) listener).refreshItem(4);
                    break;
                case "play_blind":
                    ((SettingPlayerActivity) listener).refreshItem(0);
                    break;
                case "play_ratio":
                    ((SettingPlayerActivity) listener).refreshItem(2);
                    break;
                case "play_speed":
                    ((SettingPlayerActivity) listener).refreshItem(5);
                    break;
                case "play_start_type":
                    ((SettingPlayerActivity) listener).refreshItem(7);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * If the key is absent, the speed defaults to 1.0, which speedToIndex maps to index 3.
     */
    public final int getSpeedIndex() {
        float f;
        if (this.prefs.store.containsKey("play_speed")) {
            f = this.prefs.store.decodeFloat("play_speed", 1.0f);
        } else {
            f = 1.0f;
        }
        return speedToIndex(f);
    }

    public final int getStartType() {
        boolean enabled;
        if (this.prefs.store.containsKey("play_start_type")) {
            enabled = this.prefs.store.decodeBool("play_start_type", true);
        } else {
            enabled = true;
        }
        // A stored true or an absent key gives 0; only a stored false gives 1.
        return !enabled ? 1 : 0;
    }

    static {
        speedLabels = new SpeedLabels();
        new HashMap<Integer, String>() {
            {
                put(0, "自动");
                put(1, "硬解");
                put(2, "软解");
                put(3, "混解");
            }
        };
        playStateLabels = new HashMap<Integer, String>() {
            {
                put(0, "播放");
                put(1, "暂停");
            }
        };
        new HashMap<Integer, String>() {
            {
                put(0, "关键帧");
                put(1, "精准帧");
            }
        };
        new HashMap<Integer, String>() {
            {
                put(0, "自动");
                put(1, "拉伸");
                put(2, "铺满");
                put(3, "16:9");
                put(4, "4:3");
            }
        };
    }

    /**
     * Persists the factor for index i, so i = 4 stores 1.25; listeners are notified only when
     * encode reports the write succeeded.
     */
    public final void applySpeed(int i) {
        Preferences preferences = this.prefs;
        float speed = indexToSpeed(i);
        if (preferences.store.encode("play_speed", speed)) {
            HashMap<String, ArrayList<Preferences.Listener>> listeners = PreferenceRegistry.listeners;
            PreferenceRegistry registry = PreferenceRegistry.Holder.INSTANCE;
            String id = preferences.store.mmapID();
            registry.getClass();
            PreferenceRegistry.notifyChanged(id, "play_speed");
        }
    }

    /**
     * Index 3 and any index outside 0–6 give 1.0, so both 7 and -1 mean normal speed.
     */
    public static float indexToSpeed(int i) {
        if (i == 0) {
            return 0.25f;
        }
        if (i == 1) {
            return 0.5f;
        }
        if (i == 2) {
            return 0.75f;
        }
        if (i == 4) {
            return 1.25f;
        }
        if (i == 5) {
            return 1.5f;
        }
        if (i != 6) {
            return 1.0f;
        }
        return 2.0f;
    }

    /**
     * Each bound sits just above a step value, so every factor indexToSpeed returns maps back to
     * its own index: 0.5 gives 1, 1.25 gives 4, anything at or below 0.25 gives 0, and 1.51 or
     * more gives 6.
     */
    public static int speedToIndex(float f) {
        if (f <= 0.25f) {
            return 0;
        }
        if (f < 0.51f) {
            return 1;
        }
        if (f < 0.76f) {
            return 2;
        }
        if (f < 1.01f) {
            return 3;
        }
        if (f < 1.26f) {
            return 4;
        }
        return f < 1.51f ? 5 : 6;
    }
}
