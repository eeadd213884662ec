/*
 * Declares search-history access: loadAllSorted returns entries ordered by a HistoryOrder, and
 * insert stores one EventRecord.
 */
package app.location.db;

import java.util.ArrayList;

import app.tracking.EventRecord;

public interface SearchHistoryDao {
    ArrayList loadAllSorted(HistoryOrder comparator);

    void insert(EventRecord historyRecord);
}
