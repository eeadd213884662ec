/*
 * Opens and maintains a one-table Room database for search history. A version-1 delegate passed to
 * RoomOpenHelper creates search_history (keyword, a tipJson text defaulting to empty, and
 * time_mills stored as text) and checks an existing file against that shape. onOpen stores the
 * database and starts the invalidation tracker on search_history. getDao returns one lazily built
 * SearchHistoryDaoImpl tied to this object, and clearAllTables deletes every row and then compacts
 * the file. There are no migrations, so every schema change must update the create SQL, the
 * validation map and the hashes together.
 */
package com.valtatec.dao.db;

import android.content.Context;

import app.location.db.SearchHistoryDao;
import app.location.db.SearchHistoryDaoImpl;

import androidx.room.util.DBUtil;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

public final class SearchHistory_Impl extends SearchHistory {
    /**
     * Lazily set by getDao and then reused; volatile so the unlocked read sees a complete object.
     */
    public volatile SearchHistoryDaoImpl searchHistoryDao;

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // The delegate's version is 1; the two hashes passed after it let Room tell whether an
        // existing file was built from this schema.
        final RoomOpenHelper openHelper = new RoomOpenHelper(config,
                new RoomOpenHelper.Delegate(1) {
                    @Override
                    public final void createAllTables(SupportSQLiteDatabase db) {
                        // tipJson defaults to an empty string, so rows inserted without it hold ''
                        // rather than null; the validation entry for tipJson expects exactly that
                        // default.
                        db.execSQL("CREATE TABLE IF NOT EXISTS `search_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `keyword` TEXT, `tipJson` TEXT DEFAULT '', `time_mills` TEXT)");
                        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                        // The identity hash written into row 42 must match the first hash given to
                        // RoomOpenHelper below.
                        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '94e55d4ccf9193cda31d2dd510f3b106')");
                    }

                    @Override
                    public final void dropAllTables(SupportSQLiteDatabase db) {
                        db.execSQL("DROP TABLE IF EXISTS `search_history`");
                        final List localList = SearchHistory_Impl.this.mCallbacks;
                        if (localList != null) {
                            int _size = localList.size();
                            for (int _i = 0; _i < _size; _i++) {
                                localList.get(_i);
                            }
                        }
                    }

                    @Override
                    public final void onCreate(SupportSQLiteDatabase db) {
                        final List localList = SearchHistory_Impl.this.mCallbacks;
                        if (localList != null) {
                            int _size = localList.size();
                            for (int _i = 0; _i < _size; _i++) {
                                localList.get(_i);
                            }
                        }
                    }

                    @Override
                    public final void onOpen(SupportSQLiteDatabase db) {
                        // The database is stored before the tracker and the open callbacks run, so
                        // they see it set.
                        SearchHistory_Impl.this.mDatabase = db;
                        SearchHistory_Impl.this.internalInitInvalidationTracker(db);
                        final List localList = SearchHistory_Impl.this.mCallbacks;
                        if (localList != null) {
                            int _size = localList.size();
                            for (int _i = 0; _i < _size; _i++) {
                                SearchHistory_Impl.this.mCallbacks.get(_i).onOpen(db);
                            }
                        }
                    }

                    @Override
                    public final void onPreMigrate(SupportSQLiteDatabase db) {
                        DBUtil.dropFtsSyncTriggers(db);
                    }

                    @Override
                    public final void onPostMigrate(SupportSQLiteDatabase db) {
                    }

                    @Override
                    public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                        final HashMap<String, TableInfo.Column> _columnsSearchHistory = new HashMap<String, TableInfo.Column>(4);
                        _columnsSearchHistory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                        _columnsSearchHistory.put("keyword", new TableInfo.Column("keyword", "TEXT", false, 0, null, 1));
                        // The default is given as the SQL literal '' with its quotes, since
                        // TableInfo compares it with the text of the DEFAULT clause; removing the
                        // DEFAULT in the create SQL without changing this fails validation.
                        _columnsSearchHistory.put("tipJson", new TableInfo.Column("tipJson", "TEXT", false, 0, "''", 1));
                        _columnsSearchHistory.put("time_mills", new TableInfo.Column("time_mills", "TEXT", false, 0, null, 1));
                        final HashSet _foreignKeysSearchHistory = new HashSet(0);
                        final HashSet _indicesSearchHistory = new HashSet(0);
                        final TableInfo _infoSearchHistory = new TableInfo("search_history", _columnsSearchHistory, _foreignKeysSearchHistory, _indicesSearchHistory);
                        final TableInfo _existingSearchHistory = TableInfo.read(db, "search_history");
                        // If any column, foreign key or index differs, Room gets false plus both
                        // table shapes, and the open fails.
                        if (!_infoSearchHistory.equals(_existingSearchHistory)) {
                            return new RoomOpenHelper.ValidationResult(false, "search_history(com.valtatec.dao.table.SearchHistoryTable).\n Expected:\n" + _infoSearchHistory + "\n Found:\n" + _existingSearchHistory);
                        }
                        return new RoomOpenHelper.ValidationResult(true, null);
                    }
                }, "94e55d4ccf9193cda31d2dd510f3b106", "095d73d84bbe2fe9c821443a0a9acfde");
        final Context context = config.context;
        String _name = config.name;
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = new SupportSQLiteOpenHelper.Configuration(context, _name, openHelper, false, false);
        // The configured factory builds the actual helper, which drives the delegate hooks above.
        final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public final void clearAllTables() {
        // Refuses to run on the main thread, because the delete, checkpoint and VACUUM all do disk
        // work.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `search_history`");
            // Marks the delete for commit; if execSQL throws, this is skipped and endTransaction
            // rolls it back.
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Runs after the transaction ends, flushing the write-ahead log into the main file;
            // the cursor is closed at once.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // When the caller still holds an outer transaction, VACUUM is skipped because SQLite
            // cannot vacuum inside one.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(SearchHistoryDao.class, Collections.emptyList());
        return _typeConvertersMap;
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Observers are told only about writes to search_history.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "search_history");
    }

    @Override
    public final List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> specs) {
        // Version 1 has no auto-migrations, so an empty list is returned whatever specs are passed
        // in.
        return Arrays.asList(new Migration[0]);
    }

    @Override
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<Class<? extends AutoMigrationSpec>>();
    }

    @Override
    public final SearchHistoryDao getDao() {
        // Returns the cached DAO without locking. Otherwise, the synchronized re-check means that
        // of two threads racing on null, only the first builds it and the second returns that same
        // instance.
        if (searchHistoryDao != null) {
            return searchHistoryDao;
        } else {
            synchronized (this) {
                if (searchHistoryDao == null) {
                    searchHistoryDao = new SearchHistoryDaoImpl(this);
                }
                return searchHistoryDao;
            }
        }
    }
}
