package h7;

/**
 * A call queued on the API manager, with the connection generation it was made in and the API
 * instance that made it.
 */
public final class d0_2 {
    public final l0_2<?> call;
    public final int generation;
    public final g7.c_2<?> api;

    public d0_2(l0_2<?> call, int generation, g7.c_2<?> api) {
        this.call = call;
        this.generation = generation;
        this.api = api;
    }
}
