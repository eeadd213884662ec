package tracing;

/**
 * Initialisation hook the detector tasks call before reading {@link TraceSettings}; the settings
 * need no set-up beyond their defaults, so calling it only makes sure the class is loaded.
 */
public final class TraceInit {
    private TraceInit() {
    }

    public static void init() {
    }
}
