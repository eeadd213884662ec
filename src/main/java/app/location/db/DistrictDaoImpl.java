package app.location.db;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import app.db.RoomRegistry;
import app.tracking.SessionInfo;

import com.amap.api.col._3nl.a6_2;
import com.amap.api.col._3nl.p1_2;

import java.util.ArrayList;
import java.util.concurrent.ScheduledExecutorService;

import l3.n_2;
import l3.p_2;

import q.r_2;

public final class DistrictDaoImpl implements DistrictDao {
    public final n_2 database;
    public final DistrictInsert insertAdapter;

    @Override
    public void deploy(Context appContext, ScheduledExecutorService scheduler) {
        // Every row is loaded just to test for emptiness; a non-empty table is left as is and only
        // logged.
        if (loadAll().size() == 0) {
            ScheduledExecutorService executor = RoomRegistry.executor;
            Log.d("b", android.support.v4.media.b_2.c("deploy: ").append(DistrictDao.TAG).append(" ===> 开始部署")
                    .toString());
            // The seeding task runs on the caller's scheduler, so deploy returns before it
            // finishes.
            scheduler.execute(new r_2(this, 3, appContext));
            return;
        }
        ScheduledExecutorService executor = RoomRegistry.executor;
        Log.d("b", android.support.v4.media.b_2.c("deploy: ").append(DistrictDao.TAG).append(" ===> 已存在")
                .toString());
    }

    public DistrictDaoImpl(n_2 database) {
        this.database = database;
        this.insertAdapter = new DistrictInsert(database);
        new DistrictDeleteAll(database);
    }

    @Override
    public void insert(SessionInfo districtEntity) {
        // The insert runs between c and f; f sits in finally so it runs even when the insert
        // throws.
        this.database.b();
        this.database.c();
        try {
            this.insertAdapter.f(districtEntity);
            this.database.q();
        } finally {
            this.database.f();
        }
    }

    public ArrayList loadAll() {
        p_2 query = p_2.m(0, "select * from district_code");
        this.database.b();
        Cursor cursor = p1_2.q(this.database, query, false);
        try {
            // Columns are looked up by name, so the column order of select * does not matter.
            int idIndex = a6_2.w(cursor, "id");
            int nameIndex = a6_2.w(cursor, "name");
            int adCodeIndex = a6_2.w(cursor, "ad_code");
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                String string = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                int adCode = cursor.getInt(adCodeIndex);
                SessionInfo districtEntity = new SessionInfo(string, adCode);
                // The id column is stored in index after construction.
                districtEntity.index = cursor.getInt(idIndex);
                arrayList.add(districtEntity);
            }
            return arrayList;
        } finally {
            // The cursor is closed and the query released by v even when reading throws.
            cursor.close();
            query.v();
        }
    }

    @Override
    public String findNameByAdCode(int code) {
        String str;
        p_2 query = p_2.m(1, "select name from district_code where ad_code = ?");
        query.x(1, code);
        this.database.b();
        Cursor cursor = p1_2.q(this.database, query, false);
        try {
            // Only the first matching row is read; no row or a NULL name gives null.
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

    @Override
    public String findProvinceName(int adCode) {
        // round down to the province level code
        if (adCode % 10000 != 0) {
            // E.g. 110105 becomes 110000; codes already ending in 0000 pass unchanged.
            adCode = (adCode / 10000) * 10000;
        }
        return findNameByAdCode(adCode);
    }

    @Override
    public String findCountryName() {
        // Returns null when no row has ad_code 100000.
        return findNameByAdCode(100000);
    }

    @Override
    public String findCityName(int adCode) {
        // round down to the city level code
        if (adCode % 100 != 0) {
            // E.g. 110105 becomes 110100.
            adCode = (adCode / 100) * 100;
        }
        return findNameByAdCode(adCode);
    }
}
