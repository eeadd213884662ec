/*
 * Room insertion adapter that writes one PoiType into poi_type. bind must fill the eight
 * placeholders in the same order as the column list in createQuery.
 */
package app.location.db;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import app.tracking.PoiType;

import androidx.room.RoomDatabase;

public final class PoiTypeInsert extends EntityInsertionAdapter {
    public PoiTypeInsert(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // nullif maps an id of 0 to NULL, so an unsaved PoiType inserts without naming an id. OR
        // REPLACE overwrites a row that clashes on a key. Placeholder positions 1 to 8 line up
        // with the column list, and bind depends on that order.
        return "INSERT OR REPLACE INTO `poi_type` (`id`,`type`,`category_big_zh`,`category_mid_zh`,`category_sub_zh`,`category_big_en`,`category_mid_en`,`category_sub_en`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object obj) {
        PoiType poiType = (PoiType) obj;
        // Position 1 is the id fed through nullif. Positions 2 to 8 are type, then the three _zh
        // categories big, mid, sub, then the three _en categories in the same order.
        statement.bindLong(1, poiType.id);
        String str = poiType.type;
        // Each string field binds SQL NULL when it is null instead of passing null to bindString.
        // The same pattern repeats for positions 3 to 8.
        if (str == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, str);
        }
        String str2 = poiType.categoryBigZh;
        if (str2 == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, str2);
        }
        String str3 = poiType.categoryMidZh;
        if (str3 == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, str3);
        }
        String str4 = poiType.categorySubZh;
        if (str4 == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, str4);
        }
        String str5 = poiType.categoryBigEn;
        if (str5 == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, str5);
        }
        String str6 = poiType.categoryMidEn;
        if (str6 == null) {
            statement.bindNull(7);
        } else {
            statement.bindString(7, str6);
        }
        String str7 = poiType.categorySubEn;
        if (str7 == null) {
            statement.bindNull(8);
        } else {
            statement.bindString(8, str7);
        }
    }
}
