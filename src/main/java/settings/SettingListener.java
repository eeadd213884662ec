package settings;

/**
 * The settings screen that PlayerConfig refreshes when one of its settings changes.
 */
public interface SettingListener {
}
