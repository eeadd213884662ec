package app.result;

/** The result step: tells the host that the result arrived. */
public final class ResultTask implements Runnable {

    public final ResultHost host;

    public ResultTask(ResultHost host) {
        this.host = host;
    }

    @Override
    public final void run() {
        host.onResult();
    }
}
