package serial;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Writes an object as tagged fields. Every field starts with an int header: the field id in the
 * low 16 bits and the value's size in bytes in the high 16 bits, or 0xFFFF there followed by an
 * int size for values of variable length. A null value is not written at all, so it reads back
 * as absent. {@link parcel.ParcelReader} reads this format.
 */
public final class ParcelWriter {
    /** The id of the header that wraps a whole object. */
    public static final int OBJECT_HEADER = 20293;

    private ParcelWriter() {
    }

    /**
     * Starts an object; returns the position to pass to {@link #endObject}.
     */
    public static int beginObject(Parcel parcel, int id) {
        return beginVariable(parcel, id);
    }

    /**
     * Fills in the size of the object started at start.
     */
    public static void endObject(Parcel parcel, int start) {
        endVariable(parcel, start);
    }

    public static void writeInt(Parcel parcel, int id, int value) {
        writeHeader(parcel, id, 4);
        parcel.writeInt(value);
    }

    public static void writeLong(Parcel parcel, int id, long value) {
        writeHeader(parcel, id, 8);
        parcel.writeLong(value);
    }

    public static void writeBoolean(Parcel parcel, int id, boolean value) {
        writeHeader(parcel, id, 4);
        parcel.writeInt(value ? 1 : 0);
    }

    public static void writeDouble(Parcel parcel, int id, double value) {
        writeHeader(parcel, id, 8);
        parcel.writeDouble(value);
    }

    public static void writeString(Parcel parcel, int id, String value) {
        if (value == null) {
            return;
        }
        int start = beginVariable(parcel, id);
        parcel.writeString(value);
        endVariable(parcel, start);
    }

    public static void writeByteArray(Parcel parcel, int id, byte[] value) {
        if (value == null) {
            return;
        }
        int start = beginVariable(parcel, id);
        parcel.writeByteArray(value);
        endVariable(parcel, start);
    }

    public static void writeParcelable(Parcel parcel, int id, Parcelable value, int flags) {
        if (value == null) {
            return;
        }
        int start = beginVariable(parcel, id);
        value.writeToParcel(parcel, flags);
        endVariable(parcel, start);
    }

    public static <T extends Parcelable> void writeTypedArray(Parcel parcel, int id, T[] value, int flags) {
        if (value == null) {
            return;
        }
        int start = beginVariable(parcel, id);
        parcel.writeTypedArray(value, flags);
        endVariable(parcel, start);
    }

    private static void writeHeader(Parcel parcel, int id, int size) {
        parcel.writeInt((size << 16) | id);
    }

    private static int beginVariable(Parcel parcel, int id) {
        parcel.writeInt(0xFFFF0000 | id);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    private static void endVariable(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }
}
