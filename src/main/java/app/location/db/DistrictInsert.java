package app.location.db;

import app.tracking.SessionInfo;

import l3.n_2;

public final class DistrictInsert extends l3.d_2 {
    public DistrictInsert(n_2 database) {
        super(database, 1);
    }

    @Override
    public final String c() {
        // An index of 0 binds as NULL through nullif; OR REPLACE overwrites any row clashing on a
        // unique key.
        return "INSERT OR REPLACE INTO `district_code` (`id`,`name`,`ad_code`) VALUES (nullif(?, 0),?,?)";
    }

    @Override
    public final void e(p3.f_2 statement, Object obj) {
        SessionInfo districtEntity = (SessionInfo) obj;
        // Parameter order follows the column list: index, label, value.
        statement.x(1, districtEntity.index);
        String str = districtEntity.label;
        if (str == null) {
            statement.Q(2);
        } else {
            statement.k(2, str);
        }
        statement.x(3, districtEntity.value);
    }
}
