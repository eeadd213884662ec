package playservices;

/**
 * A task call that runs its builder's remote operation.
 */
public final class RemoteTaskApiCall extends TaskApiCall {
    public final Object remoteCall;

    public RemoteTaskApiCall(TaskApiCall.Builder<?, ?> builder, Feature[] features, boolean autoResolveMissingFeatures) {
        super(features, autoResolveMissingFeatures);
        this.remoteCall = builder.remoteCall;
    }
}
