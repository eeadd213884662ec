package app.location.db;

import l3.n_2;
import l3.r_2;

public final class SearchHistoryDeleteByKeyword extends r_2 {
    public SearchHistoryDeleteByKeyword(n_2 database) {
        super(database);
    }

    @Override
    public final String c() {
        // Deletes every row with the bound keyword, not just the first.
        return "delete from search_history where keyword = ?";
    }
}
