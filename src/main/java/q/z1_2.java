package q;

import java.util.Comparator;

import app.tracking.EventRecord;

/**
 * The order in which search history is listed.
 */
public interface z1_2 extends Comparator<EventRecord> {
}
