package com.valtatec.dao.db;

import android.content.Context;

import app.location.db.DistrictDao;
import app.location.db.DistrictDaoImpl;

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
 * Concrete database for the district_code table. getDao hands out one shared DistrictDaoImpl per
 * instance.
 */
public final class AdCode_Impl extends AdCode {
    public volatile DistrictDaoImpl districtCodeDao;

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
                        // IF NOT EXISTS lets this run against a file that already holds the table
                        // without raising an error.
                        db.i("CREATE TABLE IF NOT EXISTS `district_code` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `ad_code` INTEGER NOT NULL)");
                        db.i("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                        // The fixed id keeps this a single row, and OR REPLACE overwrites it on a
                        // rerun. The same literal is passed as the first string after this
                        // callback, so keep the two equal.
                        db.i("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '162b54cdd0129c4d390bb00f01cd75d1')");
                    }

                    @Override
                    public final void b(q3.c_2 db) {
                        // IF EXISTS makes the drop a no-op when the table is absent.
                        db.i("DROP TABLE IF EXISTS `district_code`");
                        final List localList = AdCode_Impl.this.f;
                        if (localList != null) {
                            int _size = localList.size();
                            for (int _i = 0; _i < _size; _i++) {
                                localList.get(_i);
                            }
                        }
                    }

                    @Override
                    public final void c(q3.c_2 db) {
                        final List localList = AdCode_Impl.this.f;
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
                        AdCode_Impl.this.a = db;
                        AdCode_Impl.this.m(db);
                        final List localList = AdCode_Impl.this.f;
                        if (localList != null) {
                            int _size = localList.size();
                            for (int _i = 0; _i < _size; _i++) {
                                AdCode_Impl.this.f.get(_i).a(db);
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
                        // The capacity of 3 matches the three columns put below.
                        final HashMap<String, n3.a_2.a_3> _columnsDistrictCode =
                                new HashMap<String, n3.a_2.a_3>(3);
                        // These entries repeat the CREATE TABLE in a. The leading 1 appears only
                        // on id, the primary key. The last argument is true exactly on the NOT
                        // NULL columns, id and ad_code. Change both places together.
                        _columnsDistrictCode.put("id",
                                new n3.a_2.a_3(1, 1, "id", "INTEGER", null, true));
                        _columnsDistrictCode.put("name",
                                new n3.a_2.a_3(0, 1, "name", "TEXT", null, false));
                        _columnsDistrictCode.put("ad_code",
                                new n3.a_2.a_3(0, 1, "ad_code", "INTEGER", null, true));
                        final HashSet _foreignKeysDistrictCode =
                                new HashSet(0);
                        final HashSet _indicesDistrictCode =
                                new HashSet(0);
                        final n3.a_2 _infoDistrictCode = new n3.a_2("district_code", _columnsDistrictCode, _foreignKeysDistrictCode, _indicesDistrictCode);
                        final n3.a_2 _existingDistrictCode =
                                n3.a_2.a(db, "district_code");
                        // Any difference from what db holds for district_code returns false, with
                        // the expected and found descriptions in the message.
                        if (!_infoDistrictCode.equals(_existingDistrictCode)) {
                            return new o_2.b_2(false,
                                    "district_code(com.valtatec.dao.table.AdCodeTable).\n"
                                            + " Expected:\n" + _infoDistrictCode + "\n"
                                            + " Found:\n" + _existingDistrictCode);
                        }
                        return new o_2.b_2(true, null);
                    }
                }, "162b54cdd0129c4d390bb00f01cd75d1", "48b630a841074299d96023d67b903d6f");
        final Context context = config.a;
        String _name = config.b;
        final p3.c_2.b_2 _sqliteConfig = new p3.c_2.b_2(context, _name, openHelper, false, false);
        final p3.c_2 _helper = config.c.a(_sqliteConfig);
        return _helper;
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> j() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap =
                new HashMap<Class<?>, List<Class<?>>>();
        // DistrictDao maps to an empty list.
        _typeConvertersMap.put(DistrictDao.class, Collections.emptyList());
        return _typeConvertersMap;
    }

    @Override
    public final h_2 d() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // The shadow-table and view maps are empty, and district_code is the only table name
        // passed.
        return new h_2(this, _shadowTablesMap, _viewTables, "district_code");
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
    public final DistrictDao getDao() {
        // Double-checked locking. The volatile read skips the lock once the field is set. The
        // re-check under synchronized means this method builds at most one DistrictDaoImpl per
        // instance.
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
