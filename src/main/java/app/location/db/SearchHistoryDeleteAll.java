package app.location.db;

import l3.n_2;
import l3.r_2;

public final class SearchHistoryDeleteAll extends r_2 {
    public SearchHistoryDeleteAll(n_2 database) {
        super(database);
    }

    @Override
    public final String c() {
        // Removes every search_history row, since there is no WHERE clause.
        return "delete from search_history";
    }
}
