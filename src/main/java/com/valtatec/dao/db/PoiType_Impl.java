/*
 * Opens and maintains a one-table Room database of point-of-interest types. createOpenHelper wraps
 * a version-1 delegate that creates poi_type, with an id plus a type and three category levels in
 * two languages, and checks the file against that shape on open. onOpen stores the database and
 * starts the invalidation tracker watching poi_type. getDao lazily builds a single PoiTypeDaoImpl
 * tied to this object, and clearAllTables empties the table and then compacts the file. With no
 * migrations, any change to the table needs the create SQL, the validation map and both hashes
 * changed together.
 */
package com.valtatec.dao.db;

import android.content.Context;

import app.location.db.PoiTypeDao;
import app.location.db.PoiTypeDaoImpl;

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

public final class PoiType_Impl extends PoiType {
    /**
     * Holds the single DAO once built; volatile lets getDao read it without the lock and still see
     * a fully constructed object.
     */
    public volatile PoiTypeDaoImpl poiTypeDao;

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // The delegate reports version 1; the identity and legacy hashes passed after it are
        // compared with room_master_table when an existing file is opened.
        final RoomOpenHelper openHelper = new RoomOpenHelper(config,
                new RoomOpenHelper.Delegate(1) {
                    @Override
                    public final void createAllTables(SupportSQLiteDatabase db) {
                        // Only id is NOT NULL; the seven text columns accept null, matching the
                        // false flags in onValidateSchema.
                        db.execSQL("CREATE TABLE IF NOT EXISTS `poi_type` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` TEXT, `category_big_zh` TEXT, `category_mid_zh` TEXT, `category_sub_zh` TEXT, `category_big_en` TEXT, `category_mid_en` TEXT, `category_sub_en` TEXT)");
                        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                        // The stored identity hash must equal the first hash handed to
                        // RoomOpenHelper, so later opens of this file see the same schema.
                        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '259ac8b2d022c4ae1de82f5581e35c98')");
                    }

                    @Override
                    public final void dropAllTables(SupportSQLiteDatabase db) {
                        // IF EXISTS keeps the drop from failing on a file where the table was
                        // never created.
                        db.execSQL("DROP TABLE IF EXISTS `poi_type`");
                        final List localList = PoiType_Impl.this.mCallbacks;
                        if (localList != null) {
                            int _size = localList.size();
                            for (int _i = 0; _i < _size; _i++) {
                                localList.get(_i);
                            }
                        }
                    }

                    @Override
                    public final void onCreate(SupportSQLiteDatabase db) {
                        final List localList = PoiType_Impl.this.mCallbacks;
                        if (localList != null) {
                            int _size = localList.size();
                            for (int _i = 0; _i < _size; _i++) {
                                localList.get(_i);
                            }
                        }
                    }

                    @Override
                    public final void onOpen(SupportSQLiteDatabase db) {
                        // The database is recorded before the tracker setup and the open callbacks
                        // run, so both find this object's database already set.
                        PoiType_Impl.this.mDatabase = db;
                        PoiType_Impl.this.internalInitInvalidationTracker(db);
                        final List localList = PoiType_Impl.this.mCallbacks;
                        if (localList != null) {
                            int _size = localList.size();
                            for (int _i = 0; _i < _size; _i++) {
                                // Callbacks receive onOpen in list order, each with the same
                                // database.
                                PoiType_Impl.this.mCallbacks.get(_i).onOpen(db);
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
                        // Capacity 8 matches the eight columns. Each Column gives name, type, NOT
                        // NULL, primary-key position (1 only for id) and default (null
                        // everywhere), which must agree with the CREATE statement.
                        final HashMap<String, TableInfo.Column> _columnsPoiType = new HashMap<String, TableInfo.Column>(8);
                        _columnsPoiType.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                        _columnsPoiType.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
                        _columnsPoiType.put("category_big_zh", new TableInfo.Column("category_big_zh", "TEXT", false, 0, null, 1));
                        _columnsPoiType.put("category_mid_zh", new TableInfo.Column("category_mid_zh", "TEXT", false, 0, null, 1));
                        _columnsPoiType.put("category_sub_zh", new TableInfo.Column("category_sub_zh", "TEXT", false, 0, null, 1));
                        _columnsPoiType.put("category_big_en", new TableInfo.Column("category_big_en", "TEXT", false, 0, null, 1));
                        _columnsPoiType.put("category_mid_en", new TableInfo.Column("category_mid_en", "TEXT", false, 0, null, 1));
                        _columnsPoiType.put("category_sub_en", new TableInfo.Column("category_sub_en", "TEXT", false, 0, null, 1));
                        final HashSet _foreignKeysPoiType = new HashSet(0);
                        final HashSet _indicesPoiType = new HashSet(0);
                        final TableInfo _infoPoiType = new TableInfo("poi_type", _columnsPoiType, _foreignKeysPoiType, _indicesPoiType);
                        final TableInfo _existingPoiType = TableInfo.read(db, "poi_type");
                        // Any mismatch, such as a missing category column or a changed type,
                        // returns false with the expected and found table shapes, which makes the
                        // open fail.
                        if (!_infoPoiType.equals(_existingPoiType)) {
                            return new RoomOpenHelper.ValidationResult(false, "poi_type(com.valtatec.dao.table.PoiTable).\n Expected:\n" + _infoPoiType + "\n Found:\n" + _existingPoiType);
                        }
                        return new RoomOpenHelper.ValidationResult(true, null);
                    }
                }, "259ac8b2d022c4ae1de82f5581e35c98", "b43ceab9130fd5b0bbdc4af2a2e66acc");
        final Context context = config.context;
        String _name = config.name;
        // The two false flags turn off the no-backup directory and data-loss recovery for this
        // helper.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = new SupportSQLiteOpenHelper.Configuration(context, _name, openHelper, false, false);
        final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public final void clearAllTables() {
        super.assertNotMainThread();
        // Opening the writable database here may trigger the create or validate hooks above if the
        // file is not yet open.
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `poi_type`");
            // Without this call before endTransaction, the delete is rolled back.
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // A full checkpoint copies the write-ahead log into the main file before VACUUM; the
            // returned cursor is closed immediately.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite rejects VACUUM inside a transaction, so it runs only when no outer
            // transaction is still open.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(PoiTypeDao.class, Collections.emptyList());
        return _typeConvertersMap;
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // poi_type is the only table observers can watch; there are no views or shadow tables to
        // map.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "poi_type");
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
    public final PoiTypeDao getDao() {
        // Lock-free fast path once the DAO exists. On the first calls the synchronized block
        // re-checks, so two threads that both saw null still end up sharing one instance.
        if (poiTypeDao != null) {
            return poiTypeDao;
        } else {
            synchronized (this) {
                if (poiTypeDao == null) {
                    poiTypeDao = new PoiTypeDaoImpl(this);
                }
                return poiTypeDao;
            }
        }
    }
}
