package app.sqltypes;

import java.sql.Date;

/**
 * Fixes the type argument to java.sql.Date; the class has no body.
 */
public final class SqlDateToken extends ea.d_2<Date> {
}
