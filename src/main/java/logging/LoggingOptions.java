package logging;

import java.util.Objects;

/**
 * Which library logs, whether its events are sent, and the event type they are sent as. Equal
 * options share one {@link EventLogger} in the {@link LoggerCache}.
 */
public final class LoggingOptions {
    public final String libraryName;
    public final boolean enableFirelog;
    public final int firelogEventType;

    public LoggingOptions(String libraryName, boolean enableFirelog, int firelogEventType) {
        this.libraryName = libraryName;
        this.enableFirelog = enableFirelog;
        this.firelogEventType = firelogEventType;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LoggingOptions)) {
            return false;
        }
        LoggingOptions that = (LoggingOptions) other;
        return libraryName.equals(that.libraryName) && enableFirelog == that.enableFirelog
                && firelogEventType == that.firelogEventType;
    }

    @Override
    public int hashCode() {
        return Objects.hash(libraryName, enableFirelog, firelogEventType);
    }
}
