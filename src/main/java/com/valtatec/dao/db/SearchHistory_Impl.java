package com.valtatec.dao.db;

import android.content.Context;

import app.location.db.SearchHistoryDao;
import app.location.db.SearchHistoryDaoImpl;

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
 * Concrete database for the search_history table. getDao hands out one shared SearchHistoryDaoImpl
 * per instance.
 */
public final class SearchHistory_Impl extends SearchHistory {
    public volatile SearchHistoryDaoImpl searchHistoryDao;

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
                        // IF NOT EXISTS lets this run against an existing table. An insert that
                        // omits tipJson stores an empty string there instead of NULL.
                        db.i("CREATE TABLE IF NOT EXISTS `search_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `keyword` TEXT, `tipJson` TEXT DEFAULT '', `time_mills` TEXT)");
                        db.i("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                        // The fixed id keeps this a single row, and OR REPLACE overwrites it on a
                        // rerun. The same literal is passed as the first string after this
                        // callback, so keep the two equal.
                        db.i("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '94e55d4ccf9193cda31d2dd510f3b106')");
                    }

                    @Override
                    public final void b(q3.c_2 db) {
                        // IF EXISTS makes the drop a no-op when the table is absent.
                        db.i("DROP TABLE IF EXISTS `search_history`");
                        final List localList = SearchHistory_Impl.this.f;
                        if (localList != null) {
                            int _size = localList.size();
                            for (int _i = 0; _i < _size; _i++) {
                                localList.get(_i);
                            }
                        }
                    }

                    @Override
                    public final void c(q3.c_2 db) {
                        final List localList = SearchHistory_Impl.this.f;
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
                        SearchHistory_Impl.this.a = db;
                        SearchHistory_Impl.this.m(db);
                        final List localList = SearchHistory_Impl.this.f;
                        if (localList != null) {
                            int _size = localList.size();
                            for (int _i = 0; _i < _size; _i++) {
                                SearchHistory_Impl.this.f.get(_i).a(db);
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
                        // The capacity of 4 matches the four columns put below.
                        final HashMap<String, n3.a_2.a_3> _columnsSearchHistory = new HashMap<String, n3.a_2.a_3>(4);
                        // These entries repeat the CREATE TABLE in a. The leading 1 appears only
                        // on id, the primary key, and only id is NOT NULL. Change both places
                        // together.
                        _columnsSearchHistory.put("id", new n3.a_2.a_3(1, 1, "id", "INTEGER", null, true));
                        _columnsSearchHistory.put("keyword", new n3.a_2.a_3(0, 1, "keyword", "TEXT", null, false));
                        // The "''" argument mirrors the DEFAULT '' on tipJson in the CREATE TABLE.
                        _columnsSearchHistory.put("tipJson", new n3.a_2.a_3(0, 1, "tipJson", "TEXT", "''", false));
                        _columnsSearchHistory.put("time_mills", new n3.a_2.a_3(0, 1, "time_mills", "TEXT", null, false));
                        final HashSet _foreignKeysSearchHistory = new HashSet(0);
                        final HashSet _indicesSearchHistory = new HashSet(0);
                        final n3.a_2 _infoSearchHistory = new n3.a_2("search_history", _columnsSearchHistory, _foreignKeysSearchHistory, _indicesSearchHistory);
                        final n3.a_2 _existingSearchHistory = n3.a_2.a(db, "search_history");
                        // Any difference from what db holds for search_history returns false, with
                        // the expected and found descriptions in the message.
                        if (!_infoSearchHistory.equals(_existingSearchHistory)) {
                            return new o_2.b_2(false, "search_history(com.valtatec.dao.table.SearchHistoryTable).\n Expected:\n" + _infoSearchHistory + "\n Found:\n" + _existingSearchHistory);
                        }
                        return new o_2.b_2(true, null);
                    }
                }, "94e55d4ccf9193cda31d2dd510f3b106", "095d73d84bbe2fe9c821443a0a9acfde");
        final Context context = config.a;
        String _name = config.b;
        final p3.c_2.b_2 _sqliteConfig = new p3.c_2.b_2(context, _name, openHelper, false, false);
        final p3.c_2 _helper = config.c.a(_sqliteConfig);
        return _helper;
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> j() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // SearchHistoryDao maps to an empty list.
        _typeConvertersMap.put(SearchHistoryDao.class, Collections.emptyList());
        return _typeConvertersMap;
    }

    @Override
    public final h_2 d() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // The shadow-table and view maps are empty, and search_history is the only table name
        // passed.
        return new h_2(this, _shadowTablesMap, _viewTables, "search_history");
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
    public final SearchHistoryDao getDao() {
        // Double-checked locking. The volatile read skips the lock once the field is set. The
        // re-check under synchronized means this method builds at most one SearchHistoryDaoImpl
        // per instance.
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
