package app.codec;

/**
 * Mutable fields of a logged event: the client type and the aggregated detection result.
 */
public final class EventBuilder {
    public ClientType clientType;
    public ResultHolder aggregatedResult;
}
