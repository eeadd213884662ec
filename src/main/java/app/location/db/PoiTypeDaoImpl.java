package app.location.db;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import app.db.RoomRegistry;
import app.tracking.PoiType;

import com.amap.api.col._3nl.a6_2;
import com.amap.api.col._3nl.p1_2;

import java.util.ArrayList;
import java.util.concurrent.ScheduledExecutorService;

import l3.n_2;
import l3.p_2;

import app.camera.u0_2;

public final class PoiTypeDaoImpl implements PoiTypeDao {
    public final n_2 database;
    public final PoiTypeInsert insertAdapter;

    @Override
    public void deploy(Context appContext, ScheduledExecutorService scheduler) {
        // Same seeding rule as districts: only an empty poi_type table is seeded, through the
        // caller's scheduler.
        if (loadAll().size() == 0) {
            ScheduledExecutorService executor = RoomRegistry.executor;
            Log.d("b", android.support.v4.media.b_2.c("deploy: ").append(PoiTypeDao.TAG).append(" ===> 开始部署")
                    .toString());
            // The task runs asynchronously, so deploy returns before the rows exist.
            scheduler.execute(new u0_2(this, 6, appContext));
            return;
        }
        ScheduledExecutorService executor = RoomRegistry.executor;
        Log.d("b", android.support.v4.media.b_2.c("deploy: ").append(PoiTypeDao.TAG).append(" ===> 已存在")
                .toString());
    }

    public PoiTypeDaoImpl(n_2 database) {
        this.database = database;
        this.insertAdapter = new PoiTypeInsert(database);
    }

    @Override
    public void insert(PoiType poiType) {
        // The insert runs between c and f; f in finally ends it even if the insert throws.
        this.database.b();
        this.database.c();
        try {
            this.insertAdapter.f(poiType);
            this.database.q();
        } finally {
            this.database.f();
        }
    }

    public ArrayList loadAll() {
        p_2 query = p_2.m(0, "select * from poi_type");
        this.database.b();
        Cursor cursor = p1_2.q(this.database, query, false);
        try {
            // All eight columns are found by name, and each text column maps a NULL to null.
            int idIndex = a6_2.w(cursor, "id");
            int typeIndex = a6_2.w(cursor, "type");
            int bigZhIndex = a6_2.w(cursor, "category_big_zh");
            int midZhIndex = a6_2.w(cursor, "category_mid_zh");
            int subZhIndex = a6_2.w(cursor, "category_sub_zh");
            int bigEnIndex = a6_2.w(cursor, "category_big_en");
            int midEnIndex = a6_2.w(cursor, "category_mid_en");
            int subEnIndex = a6_2.w(cursor, "category_sub_en");
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                PoiType poiType = new PoiType();
                poiType.id = cursor.getInt(idIndex);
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
            // The cursor is closed and the query released by v on every path.
            cursor.close();
            query.v();
        }
    }

    @Override
    public String findSubCategoryByType(String type) {
        String str;
        p_2 query = p_2.m(1, "select category_sub_zh from poi_type where type = ?");
        // A null type binds SQL NULL, and "type = NULL" matches no row, so the result is then
        // null.
        if (type == null) {
            query.Q(1);
        } else {
            query.k(1, type);
        }
        this.database.b();
        Cursor cursor = p1_2.q(this.database, query, false);
        try {
            // Only the first row is read; when several share a type, the query does not fix which
            // one comes back.
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                str = cursor.getString(0);
            } else {
                str = null;
            }
            return str;
        } finally {
            cursor.close();
            query.v();
        }
    }
}
