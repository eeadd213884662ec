package app.sqltypes;

import ba.x_2;

public final class SqlTypes {
    public static final boolean sqlSupported;
    public static final x_2 TIMESTAMP_FACTORY;
    public static x_2 DATE_FACTORY;
    public static x_2 TIME_FACTORY;

    static {
        boolean supported = false;
        x_2 dateFactory = null;
        x_2 timeFactory = null;
        x_2 timestampFactory = null;
        // java.sql may be absent on some runtimes; then all three factories stay null, so callers
        // must check sqlSupported or null first.
        try {
            Class.forName("java.sql.Date");
            supported = true;
        } catch (ClassNotFoundException unused) {
        }
        sqlSupported = supported;
        if (supported) {
            dateFactory = SqlDateTypeAdapter.FACTORY;
            timeFactory = SqlTimeTypeAdapter.FACTORY;
            timestampFactory = SqlTimestampTypeAdapter.FACTORY;
        }
        DATE_FACTORY = dateFactory;
        TIME_FACTORY = timeFactory;
        TIMESTAMP_FACTORY = timestampFactory;
    }
}
