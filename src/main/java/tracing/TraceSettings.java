package tracing;

/**
 * Trace settings of the vision libraries; mode 0 means sections are not recorded.
 */
public final class TraceSettings {
    public static int mode;

    private TraceSettings() {
    }
}
