package playservices;

/**
 * A call queued on the API manager, with the connection generation it was made in and the API
 * instance that made it.
 */
public final class QueuedApiCall {
    public final BoundTaskApiCall<?> call;
    public final int generation;
    public final GoogleApi<?> api;

    public QueuedApiCall(BoundTaskApiCall<?> call, int generation, GoogleApi<?> api) {
        this.call = call;
        this.generation = generation;
        this.api = api;
    }
}
