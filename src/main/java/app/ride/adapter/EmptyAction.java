package app.ride.adapter;

/**
 * Completion action for the session-state subscription. Nothing happens when the stream ends.
 */
public final class EmptyAction implements cf.a_2 {
    @Override
    public final void run() {
    }
}
