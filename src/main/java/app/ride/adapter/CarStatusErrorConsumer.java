/*
 * Error consumer for row state subscriptions; errors are dropped without action.
 */
package app.ride.adapter;

public final class CarStatusErrorConsumer implements io.reactivex.rxjava3.functions.Consumer {
    @Override
    public final void accept(Object th) {
    }
}
