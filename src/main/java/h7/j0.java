package h7;

/**
 * A task call that runs its builder's remote operation.
 */
public final class j0 extends j_2 {
    public final Object remoteCall;

    public j0(j_2.a_2<?, ?> builder, f7.c_2[] features, boolean autoResolveMissingFeatures) {
        super(features, autoResolveMissingFeatures);
        this.remoteCall = builder.a;
    }
}
