package logging;

/**
 * Holds the process-wide {@link LoggerCache}; callers create it lazily while holding this class's
 * lock.
 */
public final class BaseListFactory {
    public static LoggerCache factory;

    private BaseListFactory() {
    }
}
