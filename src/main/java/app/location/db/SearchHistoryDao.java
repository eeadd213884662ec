package app.location.db;

import java.util.ArrayList;

import app.tracking.EventRecord;
import q.z1_2;

public interface SearchHistoryDao {
    /**
     * Returns null, not an empty list, when there are no rows.
     */
    ArrayList loadAllSorted(z1_2 comparator);

    void insert(EventRecord historyRecord);
}
