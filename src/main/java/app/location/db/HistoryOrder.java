package app.location.db;

import java.util.Comparator;

import app.tracking.EventRecord;

/**
 * The order in which search history is listed.
 */
public interface HistoryOrder extends Comparator<EventRecord> {
}
