package app.sqltypes;

import java.sql.Timestamp;

/**
 * Fixes the type argument to java.sql.Timestamp; the class has no body.
 */
public final class SqlTimestampToken extends ea.d_2<Timestamp> {
}
