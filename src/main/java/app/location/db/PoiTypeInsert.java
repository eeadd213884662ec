package app.location.db;

import app.tracking.PoiType;

import l3.n_2;

public final class PoiTypeInsert extends l3.d_2 {
    public PoiTypeInsert(n_2 database) {
        super(database, 1);
    }

    @Override
    public final String c() {
        // An id of 0 binds as NULL through nullif; OR REPLACE overwrites any row clashing on a
        // unique key.
        return "INSERT OR REPLACE INTO `poi_type` (`id`,`type`,`category_big_zh`,`category_mid_zh`,`category_sub_zh`,`category_big_en`,`category_mid_en`,`category_sub_en`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
    }

    @Override
    public final void e(p3.f_2 statement, Object obj) {
        PoiType poiType = (PoiType) obj;
        // Binding positions 1 to 8 must stay in the column order of c; each null string binds NULL
        // through Q.
        statement.x(1, poiType.id);
        String str = poiType.type;
        if (str == null) {
            statement.Q(2);
        } else {
            statement.k(2, str);
        }
        String str2 = poiType.categoryBigZh;
        if (str2 == null) {
            statement.Q(3);
        } else {
            statement.k(3, str2);
        }
        String str3 = poiType.categoryMidZh;
        if (str3 == null) {
            statement.Q(4);
        } else {
            statement.k(4, str3);
        }
        String str4 = poiType.categorySubZh;
        if (str4 == null) {
            statement.Q(5);
        } else {
            statement.k(5, str4);
        }
        String str5 = poiType.categoryBigEn;
        if (str5 == null) {
            statement.Q(6);
        } else {
            statement.k(6, str5);
        }
        String str6 = poiType.categoryMidEn;
        if (str6 == null) {
            statement.Q(7);
        } else {
            statement.k(7, str6);
        }
        String str7 = poiType.categorySubEn;
        if (str7 == null) {
            statement.Q(8);
        } else {
            statement.k(8, str7);
        }
    }
}
