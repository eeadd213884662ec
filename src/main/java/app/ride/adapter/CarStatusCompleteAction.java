/*
 * Completion action for row state subscriptions; completion needs no row update.
 */
package app.ride.adapter;

public final class CarStatusCompleteAction implements io.reactivex.rxjava3.functions.Action {
    @Override
    public final void run() {
    }
}
