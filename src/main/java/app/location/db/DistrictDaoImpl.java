/*
 * Reads and writes the district_code table through Room, where each row becomes a SessionInfo
 * carrying id, name and ad_code. deploy checks whether the table has any rows and, only if it has
 * none, hands a DistrictSeedTask to the given scheduler. insert wraps one adapter insert in a
 * transaction. Every name lookup ends in findNameByAdCode, with the province and city variants
 * first rounding the code down. loadAll, insert and the lookups each call assertNotMainThread, so
 * deploy must also run off the main thread, since it calls loadAll directly.
 */
package app.location.db;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import app.db.RoomRegistry;
import app.tracking.SessionInfo;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.concurrent.ScheduledExecutorService;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

public final class DistrictDaoImpl implements DistrictDao {
    public final RoomDatabase database;
    /**
     * Room adapter that binds a SessionInfo to the INSERT OR REPLACE statement; insert borrows it
     * inside its own transaction.
     */
    public final DistrictInsert insertAdapter;

    /**
     * Loads every row on the calling thread just to test for emptiness; only the seeding is handed
     * to the scheduler. When rows already exist it only logs.
     */
    @Override
    public void deploy(Context appContext, ScheduledExecutorService scheduler) {
        if (loadAll().size() == 0) {
            ScheduledExecutorService executor = RoomRegistry.executor;
            Log.d("b", new StringBuilder("deploy: ").append(DistrictDao.TAG).append(" ===> 开始部署")
                    .toString());
            // Passes this DAO, the constant 3 and the application context to the seed task, which
            // runs on the scheduler rather than on this thread.
            scheduler.execute(new DistrictSeedTask(this, 3, appContext));
            return;
        }
        ScheduledExecutorService executor = RoomRegistry.executor;
        Log.d("b", new StringBuilder("deploy: ").append(DistrictDao.TAG).append(" ===> 已存在")
                .toString());
    }

    /**
     * Both statement helpers are built against the same database that all queries here use.
     */
    public DistrictDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new DistrictInsert(database);
        new DistrictDeleteAll(database);
    }

    /**
     * assertNotMainThread rejects main-thread callers before a transaction opens. endTransaction
     * in finally commits only if setTransactionSuccessful was reached, so a failed insert rolls
     * back.
     */
    @Override
    public void insert(SessionInfo districtEntity) {
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            this.insertAdapter.insert(districtEntity);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Returns every district row as a SessionInfo in the order the cursor yields them. An empty
     * table gives an empty list, not null. Column indexes are looked up by name once, and a
     * missing column throws before any row is read.
     */
    public ArrayList loadAll() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from district_code", 0);
        this.database.assertNotMainThread();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int adCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ad_code");
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                // A NULL name passes through as null. ad_code and id are read as ints.
                String string = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                int adCode = cursor.getInt(adCodeIndex);
                SessionInfo districtEntity = new SessionInfo(string, adCode);
                // The id is not a constructor argument, so it is stored in the index field after
                // construction.
                districtEntity.index = cursor.getInt(idIndex);
                arrayList.add(districtEntity);
            }
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Returns the name from the first row whose ad_code equals code. It returns null when no row
     * matches or that name is NULL, and if several rows share the code, the first one returned
     * wins.
     */
    @Override
    public String findNameByAdCode(int code) {
        String str;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select name from district_code where ad_code = ?", 1);
        query.bindLong(1, code);
        this.database.assertNotMainThread();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                str = cursor.getString(0);
            } else {
                str = null;
            }
            return str;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public String findProvinceName(int adCode) {
        // round down to the province level code
        if (adCode % 10000 != 0) {
            // Example: 110105 % 10000 is 105, so the code becomes 110105 / 10000 * 10000 = 110000.
            // A code already ending in four zeros is looked up unchanged.
            adCode = (adCode / 10000) * 10000;
        }
        return findNameByAdCode(adCode);
    }

    @Override
    public String findCountryName() {
        // The country is always looked up under the fixed code 100000 and never derived from an
        // input.
        return findNameByAdCode(100000);
    }

    @Override
    public String findCityName(int adCode) {
        // round down to the city level code
        if (adCode % 100 != 0) {
            // Example: 110105 % 100 is 5, so the lookup uses 110100. 110100 itself passes through
            // unchanged.
            adCode = (adCode / 100) * 100;
        }
        return findNameByAdCode(adCode);
    }
}
