/*
 * Room shared statement whose query clears every row of search_history.
 */
package app.location.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class SearchHistoryDeleteAll extends SharedSQLiteStatement {
    public SearchHistoryDeleteAll(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "delete from search_history";
    }
}
