package app.ride.adapter;

/**
 * Errors on the connection-state stream are dropped, and rows keep their last status.
 */
public final class CarStatusErrorConsumer implements cf.b_2 {
    @Override
    public final void accept(Object th) {
    }
}
