package app.location.db;

import android.database.Cursor;

import com.amap.api.col._3nl.a6_2;
import com.amap.api.col._3nl.p1_2;

import java.util.ArrayList;
import java.util.Collections;

import app.tracking.EventRecord;

import l3.n_2;
import l3.p_2;

import q.z1_2;

public final class SearchHistoryDaoImpl implements SearchHistoryDao {
    public final n_2 database;
    public final SearchHistoryDeleteByKeyword deleteByKeywordStatement;
    public final SearchHistoryInsert insertAdapter;

    @Override
    public void insert(EventRecord eventEntity) {
        // replace any earlier entry with the same keyword
        if (findByKeyword(eventEntity.name) != null) {
            deleteByKeyword(eventEntity.name);
        }
        // The delete removes every row with that keyword, so only this new row is left for it.
        insertRecord(eventEntity);
    }

    public SearchHistoryDaoImpl(n_2 database) {
        this.database = database;
        this.insertAdapter = new SearchHistoryInsert(database);
        this.deleteByKeywordStatement = new SearchHistoryDeleteByKeyword(database);
        new SearchHistoryDeleteAll(database);
    }

    public ArrayList loadAll() {
        p_2 query = p_2.m(0, "select * from search_history");
        this.database.b();
        Cursor cursor = p1_2.q(this.database, query, false);
        try {
            int idIndex = a6_2.w(cursor, "id");
            int keywordIndex = a6_2.w(cursor, "keyword");
            int tipJsonIndex = a6_2.w(cursor, "tipJson");
            int timeIndex = a6_2.w(cursor, "time_mills");
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                String str = null;
                String string = cursor.isNull(keywordIndex) ? null : cursor.getString(keywordIndex);
                String string2 = cursor.isNull(tipJsonIndex) ? null : cursor.getString(tipJsonIndex);
                EventRecord eventEntity = new EventRecord(string, string2);
                // The id column lands in count, and tipJson goes in as the second constructor
                // argument.
                eventEntity.count = cursor.getInt(idIndex);
                if (!cursor.isNull(timeIndex)) {
                    str = cursor.getString(timeIndex);
                }
                // time_mills is read as text, not as a number.
                eventEntity.timestamp = str;
                arrayList.add(eventEntity);
            }
            return arrayList;
        } finally {
            cursor.close();
            query.v();
        }
    }

    @Override
    public ArrayList loadAllSorted(z1_2 comparator) {
        ArrayList loadAll = loadAll();
        // An empty table gives null instead of an empty list.
        if (loadAll.size() == 0) {
            return null;
        }
        // Sorts the loaded list in place, in whatever order the comparator defines.
        Collections.sort(loadAll, comparator);
        return loadAll;
    }

    public EventRecord findByKeyword(String str) {
        p_2 query = p_2.m(1, "select * from search_history where keyword = ?");
        // A null keyword binds NULL, which matches no row, so the result is null.
        if (str == null) {
            query.Q(1);
        } else {
            query.k(1, str);
        }
        this.database.b();
        Cursor cursor = p1_2.q(this.database, query, false);
        try {
            int idIndex = a6_2.w(cursor, "id");
            int keywordIndex = a6_2.w(cursor, "keyword");
            int tipJsonIndex = a6_2.w(cursor, "tipJson");
            int timeIndex = a6_2.w(cursor, "time_mills");
            EventRecord eventRecord = null;
            // Only the first matching row is turned into a record.
            if (cursor.moveToFirst()) {
                String string = cursor.isNull(keywordIndex) ? null : cursor.getString(keywordIndex);
                String string2 = cursor.isNull(tipJsonIndex) ? null : cursor.getString(tipJsonIndex);
                EventRecord eventEntity = new EventRecord(string, string2);
                eventEntity.count = cursor.getInt(idIndex);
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
            query.v();
        }
    }

    public void deleteByKeyword(String str) {
        this.database.b();
        // The statement taken from a goes back through d in finally, even if the delete throws.
        p3.f_2 statement = this.deleteByKeywordStatement.a();
        if (str == null) {
            statement.Q(1);
        } else {
            statement.k(1, str);
        }
        this.database.c();
        try {
            statement.n();
            this.database.q();
        } finally {
            this.database.f();
            this.deleteByKeywordStatement.d(statement);
        }
    }

    public void insertRecord(EventRecord eventRecord) {
        this.database.b();
        // Same c, q, f pattern as the other inserts; f runs even if the insert throws.
        this.database.c();
        try {
            this.insertAdapter.f(eventRecord);
            this.database.q();
        } finally {
            this.database.f();
        }
    }
}
