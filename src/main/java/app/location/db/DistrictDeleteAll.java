package app.location.db;

import l3.n_2;
import l3.r_2;

public final class DistrictDeleteAll extends r_2 {
    public DistrictDeleteAll(n_2 database) {
        super(database);
    }

    @Override
    public final String c() {
        // Removes every row of district_code, since there is no WHERE clause.
        return "delete from district_code";
    }
}
