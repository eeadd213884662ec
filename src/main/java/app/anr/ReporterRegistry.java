package app.anr;

import java.util.Vector;

/**
 * The SDKs registered for ANR and statistics reports; none is registered in this app.
 */
public final class ReporterRegistry {
    public static final Vector<AppInfo> reporters = new Vector<>();

    private ReporterRegistry() {
    }

    /** Whether a trace line belongs to the SDK whose trace key is given. */
    public static boolean matches(String line, String traceKey) {
        return line != null && traceKey != null && !traceKey.isEmpty() && line.contains(traceKey);
    }
}
