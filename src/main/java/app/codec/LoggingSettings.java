package app.codec;

/**
 * Whether events of the scanner are logged at all.
 */
public final class LoggingSettings {
    public final boolean enabled;

    public LoggingSettings(boolean enabled) {
        this.enabled = enabled;
    }

    public final boolean isEnabled() {
        return enabled;
    }
}
