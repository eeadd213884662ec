/*
 * Room shared statement that deletes every search_history row whose keyword equals its one bound
 * argument; deleteByKeyword binds it, runs it in a transaction and releases it.
 */
package app.location.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class SearchHistoryDeleteByKeyword extends SharedSQLiteStatement {
    public SearchHistoryDeleteByKeyword(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "delete from search_history where keyword = ?";
    }
}
