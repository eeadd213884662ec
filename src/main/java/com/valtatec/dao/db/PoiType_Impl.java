package com.valtatec.dao.db;

import android.content.Context;

import app.location.db.PoiTypeDao;
import app.location.db.PoiTypeDaoImpl;

import com.amap.api.col._3nl.p1_2;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import l3.h_2;
import l3.o_2;

/**
 * Concrete database for the poi_type table. getDao hands out one shared PoiTypeDaoImpl per
 * instance.
 */
public final class PoiType_Impl extends PoiType {
    public volatile PoiTypeDaoImpl poiTypeDao;

    /**
     * Builds the open helper from config. The callback below defines the schema, and config.c
     * turns the helper settings into the returned object.
     */
    @Override
    public final p3.c_2 e(l3.b_2 config) {
        final o_2 openHelper = new o_2(config,
                new o_2.a_2(1) {
                    @Override
                    public final void a(q3.c_2 db) {
                        // IF NOT EXISTS lets this run against a file that already holds the table.
                        // Every column except id accepts NULL.
                        db.i("CREATE TABLE IF NOT EXISTS `poi_type` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` TEXT, `category_big_zh` TEXT, `category_mid_zh` TEXT, `category_sub_zh` TEXT, `category_big_en` TEXT, `category_mid_en` TEXT, `category_sub_en` TEXT)");
                        db.i("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                        // The fixed id keeps this a single row, and OR REPLACE overwrites it on a
                        // rerun. The same literal is passed as the first string after this
                        // callback, so keep the two equal.
                        db.i("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '259ac8b2d022c4ae1de82f5581e35c98')");
                    }

                    @Override
                    public final void b(q3.c_2 db) {
                        // IF EXISTS makes the drop a no-op when the table is absent.
                        db.i("DROP TABLE IF EXISTS `poi_type`");
                        final List localList = PoiType_Impl.this.f;
                        if (localList != null) {
                            int _size = localList.size();
                            for (int _i = 0; _i < _size; _i++) {
                                localList.get(_i);
                            }
                        }
                    }

                    @Override
                    public final void c(q3.c_2 db) {
                        final List localList = PoiType_Impl.this.f;
                        if (localList != null) {
                            int _size = localList.size();
                            for (int _i = 0; _i < _size; _i++) {
                                localList.get(_i);
                            }
                        }
                    }

                    @Override
                    public final void d(q3.c_2 db) {
                        // The handle is stored first, then m and each entry of f are called with
                        // it, in that order.
                        PoiType_Impl.this.a = db;
                        PoiType_Impl.this.m(db);
                        final List localList = PoiType_Impl.this.f;
                        if (localList != null) {
                            int _size = localList.size();
                            for (int _i = 0; _i < _size; _i++) {
                                PoiType_Impl.this.f.get(_i).a(db);
                            }
                        }
                    }

                    @Override
                    public final void f(q3.c_2 db) {
                        p1_2.l(db);
                    }

                    @Override
                    public final void e() {
                    }

                    @Override
                    public final o_2.b_2 g(
                            q3.c_2 db) {
                        // The capacity of 8 matches the eight columns put below: id, type and six
                        // category columns.
                        final HashMap<String, n3.a_2.a_3> _columnsPoiType = new HashMap<String, n3.a_2.a_3>(8);
                        // These entries repeat the CREATE TABLE in a. The leading 1 appears only
                        // on id, the primary key. The last argument is true only on id, the one
                        // NOT NULL column. Change both places together.
                        _columnsPoiType.put("id", new n3.a_2.a_3(1, 1, "id", "INTEGER", null, true));
                        _columnsPoiType.put("type", new n3.a_2.a_3(0, 1, "type", "TEXT", null, false));
                        _columnsPoiType.put("category_big_zh", new n3.a_2.a_3(0, 1, "category_big_zh", "TEXT", null, false));
                        _columnsPoiType.put("category_mid_zh", new n3.a_2.a_3(0, 1, "category_mid_zh", "TEXT", null, false));
                        _columnsPoiType.put("category_sub_zh", new n3.a_2.a_3(0, 1, "category_sub_zh", "TEXT", null, false));
                        _columnsPoiType.put("category_big_en", new n3.a_2.a_3(0, 1, "category_big_en", "TEXT", null, false));
                        _columnsPoiType.put("category_mid_en", new n3.a_2.a_3(0, 1, "category_mid_en", "TEXT", null, false));
                        _columnsPoiType.put("category_sub_en", new n3.a_2.a_3(0, 1, "category_sub_en", "TEXT", null, false));
                        final HashSet _foreignKeysPoiType = new HashSet(0);
                        final HashSet _indicesPoiType = new HashSet(0);
                        final n3.a_2 _infoPoiType = new n3.a_2("poi_type", _columnsPoiType, _foreignKeysPoiType, _indicesPoiType);
                        final n3.a_2 _existingPoiType = n3.a_2.a(db, "poi_type");
                        // Any difference from what db holds for poi_type returns false, with the
                        // expected and found descriptions in the message.
                        if (!_infoPoiType.equals(_existingPoiType)) {
                            return new o_2.b_2(false, "poi_type(com.valtatec.dao.table.PoiTable).\n Expected:\n" + _infoPoiType + "\n Found:\n" + _existingPoiType);
                        }
                        return new o_2.b_2(true, null);
                    }
                }, "259ac8b2d022c4ae1de82f5581e35c98", "b43ceab9130fd5b0bbdc4af2a2e66acc");
        final Context context = config.a;
        String _name = config.b;
        final p3.c_2.b_2 _sqliteConfig = new p3.c_2.b_2(context, _name, openHelper, false, false);
        final p3.c_2 _helper = config.c.a(_sqliteConfig);
        return _helper;
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> j() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // PoiTypeDao maps to an empty list.
        _typeConvertersMap.put(PoiTypeDao.class, Collections.emptyList());
        return _typeConvertersMap;
    }

    @Override
    public final h_2 d() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // The shadow-table and view maps are empty, and poi_type is the only table name passed.
        return new h_2(this, _shadowTablesMap, _viewTables, "poi_type");
    }

    @Override
    public final List g(LinkedHashMap specs) {
        // specs is ignored, so the result is always an empty list.
        return Arrays.asList(new m3.a_2[0]);
    }

    @Override
    public final Set<Class<? extends n7.a_2>> i() {
        // Returns a new empty set on every call.
        return new HashSet<Class<? extends n7.a_2>>();
    }

    @Override
    public final PoiTypeDao getDao() {
        // Double-checked locking. The volatile read skips the lock once the field is set. The
        // re-check under synchronized means this method builds at most one PoiTypeDaoImpl per
        // instance.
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
