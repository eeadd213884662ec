/*
 * Opens and maintains a one-table Room database for district codes. createOpenHelper supplies a
 * version-1 delegate that creates and validates the district_code table. Room calls the delegate's
 * hooks while opening the file; onOpen stores the database and starts the invalidation tracker
 * that watches district_code. getDao lazily hands out a single DistrictDaoImpl bound to this
 * object, and clearAllTables empties the table and compacts the file. No migrations exist, so the
 * stored schema must match the expected shape exactly.
 */
package com.valtatec.dao.db;

import android.content.Context;

import app.location.db.DistrictDao;
import app.location.db.DistrictDaoImpl;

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

public final class AdCode_Impl extends AdCode {
    /**
     * Cached DAO, null until the first getDao call; volatile so the unlocked read in getDao sees
     * an instance fully published by another thread.
     */
    public volatile DistrictDaoImpl districtCodeDao;

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // Version 1. The two trailing strings are the identity hash and the legacy hash that Room
        // checks against room_master_table, to detect a file whose schema differs from this code.
        final RoomOpenHelper openHelper = new RoomOpenHelper(config,
                new RoomOpenHelper.Delegate(1) {
                    @Override
                    public final void createAllTables(SupportSQLiteDatabase db) {
                        // Types and nullability here must stay in step with the Column entries in
                        // onValidateSchema, or validation fails on the next open.
                        db.execSQL("CREATE TABLE IF NOT EXISTS `district_code` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `ad_code` INTEGER NOT NULL)");
                        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                        // Row 42 holds the identity hash; it must equal the first hash given to
                        // RoomOpenHelper below, or opening reports a schema change.
                        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '162b54cdd0129c4d390bb00f01cd75d1')");
                    }

                    @Override
                    public final void dropAllTables(SupportSQLiteDatabase db) {
                        db.execSQL("DROP TABLE IF EXISTS `district_code`");
                        final List localList = AdCode_Impl.this.mCallbacks;
                        if (localList != null) {
                            int _size = localList.size();
                            for (int _i = 0; _i < _size; _i++) {
                                localList.get(_i);
                            }
                        }
                    }

                    @Override
                    public final void onCreate(SupportSQLiteDatabase db) {
                        final List localList = AdCode_Impl.this.mCallbacks;
                        if (localList != null) {
                            int _size = localList.size();
                            for (int _i = 0; _i < _size; _i++) {
                                localList.get(_i);
                            }
                        }
                    }

                    @Override
                    public final void onOpen(SupportSQLiteDatabase db) {
                        // Stores the database on this object before the tracker and the open
                        // callbacks run, so anything they reach through this object finds it set.
                        AdCode_Impl.this.mDatabase = db;
                        AdCode_Impl.this.internalInitInvalidationTracker(db);
                        final List localList = AdCode_Impl.this.mCallbacks;
                        if (localList != null) {
                            int _size = localList.size();
                            for (int _i = 0; _i < _size; _i++) {
                                AdCode_Impl.this.mCallbacks.get(_i).onOpen(db);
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
                        // Expected shape of district_code. Column arguments are name, SQL type,
                        // NOT NULL, primary-key position (1 for id, 0 for the rest), default value
                        // and a source flag.
                        final HashMap<String, TableInfo.Column> _columnsDistrictCode =
                                new HashMap<String, TableInfo.Column>(3);
                        _columnsDistrictCode.put("id",
                                new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                        _columnsDistrictCode.put("name",
                                new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                        _columnsDistrictCode.put("ad_code",
                                new TableInfo.Column("ad_code", "INTEGER", true, 0, null, 1));
                        final HashSet _foreignKeysDistrictCode =
                                new HashSet(0);
                        final HashSet _indicesDistrictCode =
                                new HashSet(0);
                        final TableInfo _infoDistrictCode = new TableInfo("district_code", _columnsDistrictCode, _foreignKeysDistrictCode, _indicesDistrictCode);
                        final TableInfo _existingDistrictCode =
                                TableInfo.read(db, "district_code");
                        // On any difference in columns, foreign keys or indices, Room receives
                        // false with a message listing the expected and found shapes, and the open
                        // fails.
                        if (!_infoDistrictCode.equals(_existingDistrictCode)) {
                            return new RoomOpenHelper.ValidationResult(false,
                                    "district_code(com.valtatec.dao.table.AdCodeTable).\n"
                                            + " Expected:\n" + _infoDistrictCode + "\n"
                                            + " Found:\n" + _existingDistrictCode);
                        }
                        return new RoomOpenHelper.ValidationResult(true, null);
                    }
                }, "162b54cdd0129c4d390bb00f01cd75d1", "48b630a841074299d96023d67b903d6f");
        final Context context = config.context;
        String _name = config.name;
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = new SupportSQLiteOpenHelper.Configuration(context, _name, openHelper, false, false);
        // The factory builds the real helper with the RoomOpenHelper as its callback, which is how
        // the delegate hooks get called.
        final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public final void clearAllTables() {
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // If the delete throws, setTransactionSuccessful is skipped and endTransaction rolls
            // it back.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `district_code`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped when the caller already
            // held one open; the freed pages then stay in the file.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap =
                new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(DistrictDao.class, Collections.emptyList());
        return _typeConvertersMap;
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Only district_code is tracked, with no shadow tables or views, so observers hear only
        // about writes to that table.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "district_code");
    }

    @Override
    public final List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> specs) {
        return Arrays.asList(new Migration[0]);
    }

    @Override
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<Class<? extends AutoMigrationSpec>>();
    }

    @Override
    public final DistrictDao getDao() {
        // Double-checked locking: the fast path avoids the lock once the DAO exists, and the
        // second check under the lock stops racing threads from building two. Example: threads A
        // and B both see null; A builds the DAO inside the lock, and B then finds it set and
        // returns A's instance.
        if (districtCodeDao != null) {
            return districtCodeDao;
        } else {
            synchronized (this) {
                if (districtCodeDao == null) {
                    districtCodeDao = new DistrictDaoImpl(this);
                }
                return districtCodeDao;
            }
        }
    }
}
