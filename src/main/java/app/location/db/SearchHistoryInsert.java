package app.location.db;

import app.tracking.EventRecord;

import l3.n_2;

public final class SearchHistoryInsert extends l3.d_2 {
    public SearchHistoryInsert(n_2 database) {
        super(database, 1);
    }

    @Override
    public final String c() {
        // A count of 0 binds as NULL through nullif; OR REPLACE overwrites rows clashing on a
        // unique key.
        return "INSERT OR REPLACE INTO `search_history` (`id`,`keyword`,`tipJson`,`time_mills`) VALUES (nullif(?, 0),?,?,?)";
    }

    @Override
    public final void e(p3.f_2 statement, Object obj) {
        EventRecord eventRecord = (EventRecord) obj;
        // count goes to id, name to keyword, value to tipJson and timestamp to time_mills.
        statement.x(1, eventRecord.count);
        String str = eventRecord.name;
        if (str == null) {
            statement.Q(2);
        } else {
            statement.k(2, str);
        }
        String str2 = eventRecord.value;
        if (str2 == null) {
            statement.Q(3);
        } else {
            statement.k(3, str2);
        }
        String str3 = eventRecord.timestamp;
        if (str3 == null) {
            statement.Q(4);
        } else {
            statement.k(4, str3);
        }
    }
}
