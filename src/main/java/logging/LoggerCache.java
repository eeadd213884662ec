package logging;

import java.util.HashMap;
import java.util.Map;

/**
 * Creates one {@link EventLogger} per {@link LoggingOptions} on first request and hands the same
 * one out afterwards.
 */
public final class LoggerCache {
    private final Map<Object, Object> loggers = new HashMap<>();

    public final synchronized Object get(Object options) {
        Object logger = loggers.get(options);
        if (logger == null) {
            logger = new EventLogger((LoggingOptions) options);
            loggers.put(options, logger);
        }
        return logger;
    }
}
