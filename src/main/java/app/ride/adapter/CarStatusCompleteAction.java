package app.ride.adapter;

/**
 * Nothing happens when the connection-state stream completes.
 */
public final class CarStatusCompleteAction implements cf.a_2 {
    @Override
    public final void run() {
    }
}
