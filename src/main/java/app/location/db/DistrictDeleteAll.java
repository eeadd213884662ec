/*
 * Room shared statement whose query deletes every row of district_code; Room compiles it once and
 * hands it out through acquire and release.
 */
package app.location.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DistrictDeleteAll extends SharedSQLiteStatement {
    public DistrictDeleteAll(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "delete from district_code";
    }
}
