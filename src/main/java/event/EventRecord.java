package event;

import logging.LogEvent;

/**
 * One event handed to the event logger.
 */
public final class EventRecord {
    public final LogEvent event;

    public EventRecord(LogEvent event) {
        this.event = event;
    }
}
