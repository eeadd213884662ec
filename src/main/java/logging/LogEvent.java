package logging;

import app.codec.ClientType;
import app.codec.EventBuilder;
import app.codec.ResultHolder;

/**
 * One logged event: either the info of an input image, or the client type and aggregated
 * detection result taken from an {@link EventBuilder}.
 */
public final class LogEvent {
    public InputImageInfo imageInfo;
    public ClientType clientType;
    public ResultHolder aggregatedResult;

    public LogEvent() {
    }

    /**
     * Copies the builder's fields; flags is not used (the callers pass 0).
     */
    public LogEvent(EventBuilder builder, int flags) {
        this.clientType = builder.clientType;
        this.aggregatedResult = builder.aggregatedResult;
    }

    @Override
    public String toString() {
        if (imageInfo != null) {
            return "LogEvent{imageInfo=" + imageInfo + "}";
        }
        return "LogEvent{clientType=" + clientType + ", aggregatedResult=" + aggregatedResult + "}";
    }
}
