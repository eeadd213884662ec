package app.query;

import app.location.db.HistoryOrder;
import app.tracking.EventRecord;

/**
 * Orders of the search history. kind 1 lists the newest entry first: ids grow with each insert,
 * and saving a keyword again replaces its row, so a higher id is a later search.
 */
public final class HistoryQuery implements HistoryOrder {
    public final int kind;

    public HistoryQuery(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(EventRecord a, EventRecord b) {
        switch (kind) {
            case 1:
                return Integer.compare(b.id, a.id);
            default:
                throw new IllegalStateException("unknown history order " + kind);
        }
    }
}
