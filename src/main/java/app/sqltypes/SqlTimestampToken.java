package app.sqltypes;

import com.google.gson.internal.bind.DefaultDateTypeAdapter;

import java.sql.Timestamp;

/**
 * Fixes the type argument to java.sql.Timestamp; a parsed date keeps only its millisecond instant.
 */
public final class SqlTimestampToken extends DefaultDateTypeAdapter.DateType<Timestamp> {
    public SqlTimestampToken() {
        super(Timestamp.class);
    }

    @Override
    protected Timestamp deserialize(java.util.Date date) {
        return new Timestamp(date.getTime());
    }
}
