package app.location.db;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import app.tracking.EventRecord;

import androidx.room.RoomDatabase;

public final class SearchHistoryInsert extends EntityInsertionAdapter {
    public SearchHistoryInsert(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // An id of 0 binds as NULL through nullif; OR REPLACE overwrites rows clashing on a
        // unique key.
        return "INSERT OR REPLACE INTO `search_history` (`id`,`keyword`,`tipJson`,`time_mills`) VALUES (nullif(?, 0),?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object obj) {
        EventRecord eventRecord = (EventRecord) obj;
        // id goes to id, name to keyword, value to tipJson and timestamp to time_mills.
        statement.bindLong(1, eventRecord.id);
        String str = eventRecord.name;
        if (str == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, str);
        }
        String str2 = eventRecord.value;
        if (str2 == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, str2);
        }
        String str3 = eventRecord.timestamp;
        if (str3 == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, str3);
        }
    }
}
