package playservices;

/**
 * A task call bound to the source of its result and the key of the API it goes to.
 */
public final class BoundTaskApiCall<T> {
    public final RemoteTaskApiCall call;
    public final TaskCompletionSource<T> source;
    public final ApiKey apiKey;

    public BoundTaskApiCall(RemoteTaskApiCall call, TaskCompletionSource<T> source, ApiKey apiKey) {
        this.call = call;
        this.source = source;
        this.apiKey = apiKey;
    }
}
