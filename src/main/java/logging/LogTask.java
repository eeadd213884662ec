package logging;

import event.EventRecord;

/**
 * Sends one event record with the library version, off the caller's thread.
 */
public final class LogTask implements Runnable {
    public final EventLogger logger;
    public final EventRecord record;
    public final String version;

    public LogTask(EventLogger logger, EventRecord record, String version) {
        this.logger = logger;
        this.record = record;
        this.version = version;
    }

    @Override
    public final void run() {
        logger.send(record, version);
    }
}
