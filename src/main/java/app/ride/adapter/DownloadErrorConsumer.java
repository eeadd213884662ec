package app.ride.adapter;

// Download errors are ignored.
public final class DownloadErrorConsumer implements io.reactivex.rxjava3.functions.Consumer {
    /**
     * Receives errors from the session-state stream. Doing nothing leaves every row as it was.
     */
    @Override
    public final void accept(Object it) {
    }
}
