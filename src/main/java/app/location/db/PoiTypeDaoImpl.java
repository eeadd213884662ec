/*
 * Reads and writes the poi_type table through Room. Each row maps onto a PoiType with an id, a
 * type string and big, mid and sub categories stored in both _zh and _en columns. deploy tests for
 * emptiness with loadAll and, only when the table has no rows, queues a PoiTypeSeedTask on the
 * given scheduler; otherwise it just logs. insert runs one adapter insert in a transaction. Every
 * database call asserts it is off the main thread, and that includes deploy through loadAll.
 */
package app.location.db;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import app.db.RoomRegistry;
import app.tracking.PoiType;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.concurrent.ScheduledExecutorService;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

public final class PoiTypeDaoImpl implements PoiTypeDao {
    public final RoomDatabase database;
    /**
     * Room adapter binding all eight PoiType fields; insert uses it inside its own transaction.
     */
    public final PoiTypeInsert insertAdapter;

    @Override
    public void deploy(Context appContext, ScheduledExecutorService scheduler) {
        if (loadAll().size() == 0) {
            ScheduledExecutorService executor = RoomRegistry.executor;
            Log.d("b", new StringBuilder("deploy: ").append(PoiTypeDao.TAG).append(" ===> 开始部署")
                    .toString());
            // Passes this DAO, the constant 6 and the application context to the seed task.
            scheduler.execute(new PoiTypeSeedTask(this, 6, appContext));
            return;
        }
        ScheduledExecutorService executor = RoomRegistry.executor;
        Log.d("b", new StringBuilder("deploy: ").append(PoiTypeDao.TAG).append(" ===> 已存在")
                .toString());
    }

    /**
     * The insert adapter shares the database passed here with every query in this class.
     */
    public PoiTypeDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new PoiTypeInsert(database);
    }

    @Override
    public void insert(PoiType poiType) {
        // Main-thread callers are rejected first. endTransaction in finally commits only if
        // setTransactionSuccessful ran, so a failing insert leaves the table unchanged.
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            this.insertAdapter.insert(poiType);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Returns every poi_type row as a PoiType, in cursor order. An empty table yields an empty
     * list. Each of the eight columns is found by name before any row is read, so a schema missing
     * one throws at once.
     */
    public ArrayList loadAll() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from poi_type", 0);
        this.database.assertNotMainThread();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            int bigZhIndex = CursorUtil.getColumnIndexOrThrow(cursor, "category_big_zh");
            int midZhIndex = CursorUtil.getColumnIndexOrThrow(cursor, "category_mid_zh");
            int subZhIndex = CursorUtil.getColumnIndexOrThrow(cursor, "category_sub_zh");
            int bigEnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "category_big_en");
            int midEnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "category_mid_en");
            int subEnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "category_sub_en");
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                PoiType poiType = new PoiType();
                poiType.id = cursor.getInt(idIndex);
                // str starts as null for each row and is only replaced when category_sub_en is not
                // NULL, matching the null handling of the other string columns.
                String str = null;
                poiType.type = cursor.isNull(typeIndex) ? null : cursor.getString(typeIndex);
                poiType.categoryBigZh = cursor.isNull(bigZhIndex) ? null : cursor.getString(bigZhIndex);
                poiType.categoryMidZh = cursor.isNull(midZhIndex) ? null : cursor.getString(midZhIndex);
                poiType.categorySubZh = cursor.isNull(subZhIndex) ? null : cursor.getString(subZhIndex);
                poiType.categoryBigEn = cursor.isNull(bigEnIndex) ? null : cursor.getString(bigEnIndex);
                poiType.categoryMidEn = cursor.isNull(midEnIndex) ? null : cursor.getString(midEnIndex);
                if (!cursor.isNull(subEnIndex)) {
                    str = cursor.getString(subEnIndex);
                }
                poiType.categorySubEn = str;
                arrayList.add(poiType);
            }
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Returns category_sub_zh from the first row whose type equals the argument. It returns null
     * when nothing matches or that column is NULL.
     */
    @Override
    public String findSubCategoryByType(String type) {
        String str;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select category_sub_zh from poi_type where type = ?", 1);
        // A null type is bound as NULL. In SQL, type = NULL is never true, so a null argument
        // always yields null.
        if (type == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, type);
        }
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
            // Closing the cursor and releasing the pooled query run even when the read throws.
            cursor.close();
            query.release();
        }
    }
}
