package h7;

/**
 * A call on a connected client that completes a task: the features the client must offer and
 * whether missing ones may be resolved automatically.
 */
public abstract class j_2 {
    public final f7.c_2[] features;
    public final boolean autoResolveMissingFeatures;

    protected j_2(f7.c_2[] features, boolean autoResolveMissingFeatures) {
        this.features = features;
        this.autoResolveMissingFeatures = autoResolveMissingFeatures;
    }

    /** Collects what a call is built from: a, the remote operation it runs. */
    public static final class a_2<A, R> {
        public Object a;
    }
}
