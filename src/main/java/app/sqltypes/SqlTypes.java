/*
 * Probes once, during class initialisation, whether java.sql.Date can be loaded, and exposes the
 * result along with the three SQL date and time adapter factories. When the probe fails, all three
 * factories stay null, so callers must check sqlSupported or the factory itself before registering
 * it.
 */
package app.sqltypes;

import com.google.gson.TypeAdapterFactory;

public final class SqlTypes {
    public static final boolean sqlSupported;
    public static final TypeAdapterFactory TIMESTAMP_FACTORY;
    public static TypeAdapterFactory DATE_FACTORY;
    public static TypeAdapterFactory TIME_FACTORY;

    static {
        boolean supported = false;
        TypeAdapterFactory dateFactory = null;
        TypeAdapterFactory timeFactory = null;
        TypeAdapterFactory timestampFactory = null;
        try {
            // Only java.sql.Date is probed; on success all three factories are enabled together.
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
