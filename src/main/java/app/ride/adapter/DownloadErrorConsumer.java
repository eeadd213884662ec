package app.ride.adapter;

// Download errors are ignored.
public final class DownloadErrorConsumer implements cf.b_2 {
    /**
     * Receives errors from the session-state stream. Doing nothing leaves every row as it was.
     */
    @Override
    public final void accept(Object it) {
    }
}
