package playservices;

/**
 * A call on a connected client that completes a task: the features the client must offer and
 * whether missing ones may be resolved automatically.
 */
public abstract class TaskApiCall {
    public final Feature[] features;
    public final boolean autoResolveMissingFeatures;

    protected TaskApiCall(Feature[] features, boolean autoResolveMissingFeatures) {
        this.features = features;
        this.autoResolveMissingFeatures = autoResolveMissingFeatures;
    }

    /** Collects what a call is built from: the remote operation it runs. */
    public static final class Builder<A, R> {
        public Object remoteCall;
    }
}
