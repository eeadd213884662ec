package app.sqltypes;

import com.google.gson.internal.bind.DefaultDateTypeAdapter;

import java.sql.Date;

/**
 * Fixes the type argument to java.sql.Date; a parsed date keeps only its millisecond instant.
 */
public final class SqlDateToken extends DefaultDateTypeAdapter.DateType<Date> {
    public SqlDateToken() {
        super(Date.class);
    }

    @Override
    protected Date deserialize(java.util.Date date) {
        return new Date(date.getTime());
    }
}
