/*
 * Room insertion adapter that writes one SessionInfo into district_code, binding index, label and
 * value to the id, name and ad_code columns in that order.
 */
package app.location.db;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import app.tracking.SessionInfo;

import androidx.room.RoomDatabase;

public final class DistrictInsert extends EntityInsertionAdapter {
    public DistrictInsert(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // nullif turns an index of 0 into NULL, so an entity not yet stored inserts without naming
        // an id. OR REPLACE overwrites a row whose key clashes instead of failing.
        return "INSERT OR REPLACE INTO `district_code` (`id`,`name`,`ad_code`) VALUES (nullif(?, 0),?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object obj) {
        SessionInfo districtEntity = (SessionInfo) obj;
        statement.bindLong(1, districtEntity.index);
        String str = districtEntity.label;
        // A null label is bound as SQL NULL rather than being passed to bindString.
        if (str == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, str);
        }
        statement.bindLong(3, districtEntity.value);
    }
}
