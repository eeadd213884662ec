package app.result;

/** The follow-up step after a result. */
public final class ResultFollowUpTask implements Runnable {

    public final ResultHost host;

    public ResultFollowUpTask(ResultHost host) {
        this.host = host;
    }

    @Override
    public final void run() {
        host.onResultFollowUp();
    }
}
