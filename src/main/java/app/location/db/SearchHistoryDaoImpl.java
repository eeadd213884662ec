/*
 * Stores search history in the search_history table through Room, keyed in practice by the keyword
 * text. insert first looks for a row with the same keyword, deletes all such rows if one is found,
 * then inserts the new record, so each keyword keeps only its latest entry. loadAllSorted reads
 * every row and sorts it in memory with the caller's comparator. Every database step asserts it is
 * off the main thread, and the find, delete and insert steps each run on their own rather than in
 * one shared transaction.
 */
package app.location.db;

import androidx.sqlite.db.SupportSQLiteStatement;
import android.database.Cursor;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.Collections;

import app.tracking.EventRecord;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

public final class SearchHistoryDaoImpl implements SearchHistoryDao {
    public final RoomDatabase database;
    /**
     * Shared delete statement, acquired and released around each use in deleteByKeyword.
     */
    public final SearchHistoryDeleteByKeyword deleteByKeywordStatement;
    public final SearchHistoryInsert insertAdapter;

    /**
     * Matching is exact SQL equality on keyword. A record whose name is null never matches,
     * because keyword = NULL is never true, so it is inserted without any delete.
     */
    @Override
    public void insert(EventRecord eventEntity) {
        // replace any earlier entry with the same keyword
        if (findByKeyword(eventEntity.name) != null) {
            deleteByKeyword(eventEntity.name);
        }
        insertRecord(eventEntity);
    }

    /**
     * The insert adapter and delete statement are bound to the same database used by the queries.
     */
    public SearchHistoryDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new SearchHistoryInsert(database);
        this.deleteByKeywordStatement = new SearchHistoryDeleteByKeyword(database);
        new SearchHistoryDeleteAll(database);
    }

    /**
     * Returns all rows in cursor order as EventRecords, or an empty list for an empty table.
     * time_mills is read as a string, and NULL becomes null.
     */
    public ArrayList loadAll() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from search_history", 0);
        this.database.assertNotMainThread();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int keywordIndex = CursorUtil.getColumnIndexOrThrow(cursor, "keyword");
            int tipJsonIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tipJson");
            int timeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "time_mills");
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                String str = null;
                String string = cursor.isNull(keywordIndex) ? null : cursor.getString(keywordIndex);
                String string2 = cursor.isNull(tipJsonIndex) ? null : cursor.getString(tipJsonIndex);
                EventRecord eventEntity = new EventRecord(string, string2);
                // tipJson goes in as the second constructor argument.
                eventEntity.id = cursor.getInt(idIndex);
                if (!cursor.isNull(timeIndex)) {
                    str = cursor.getString(timeIndex);
                }
                eventEntity.timestamp = str;
                arrayList.add(eventEntity);
            }
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Returns null, not an empty list, when the table has no rows, so callers must check for null.
     * Otherwise it sorts the fresh list in place. Collections.sort is stable, so entries the
     * comparator ranks equal keep loadAll's order.
     */
    @Override
    public ArrayList loadAllSorted(HistoryOrder comparator) {
        ArrayList loadAll = loadAll();
        if (loadAll.size() == 0) {
            return null;
        }
        Collections.sort(loadAll, comparator);
        return loadAll;
    }

    /**
     * Returns only the first row whose keyword matches, built the same way as in loadAll, or null
     * if none match or the argument is null.
     */
    public EventRecord findByKeyword(String str) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from search_history where keyword = ?", 1);
        if (str == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, str);
        }
        this.database.assertNotMainThread();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int keywordIndex = CursorUtil.getColumnIndexOrThrow(cursor, "keyword");
            int tipJsonIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tipJson");
            int timeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "time_mills");
            EventRecord eventRecord = null;
            // moveToFirst is false for an empty result, leaving eventRecord null.
            if (cursor.moveToFirst()) {
                String string = cursor.isNull(keywordIndex) ? null : cursor.getString(keywordIndex);
                String string2 = cursor.isNull(tipJsonIndex) ? null : cursor.getString(tipJsonIndex);
                EventRecord eventEntity = new EventRecord(string, string2);
                eventEntity.id = cursor.getInt(idIndex);
                String timeMills = null;
                if (!cursor.isNull(timeIndex)) {
                    timeMills = cursor.getString(timeIndex);
                }
                eventEntity.timestamp = timeMills;
                eventRecord = eventEntity;
            }
            return eventRecord;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Deletes every row with this keyword, not just the first. The main-thread check comes before
     * the pooled statement is acquired.
     */
    public void deleteByKeyword(String str) {
        this.database.assertNotMainThread();
        SupportSQLiteStatement statement = this.deleteByKeywordStatement.acquire();
        if (str == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, str);
        }
        // The delete runs in its own transaction. The finally block ends it and returns the
        // statement to the pool even if executeUpdateDelete throws.
        this.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteByKeywordStatement.release(statement);
        }
    }

    /**
     * Writes one record in its own transaction. An id of 0 lets the database assign one, and a row
     * that clashes on a key is replaced.
     */
    public void insertRecord(EventRecord eventRecord) {
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            this.insertAdapter.insert(eventRecord);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }
}
