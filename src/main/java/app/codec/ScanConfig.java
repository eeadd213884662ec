/*
 * Container for a format code, width, height, rows, columns, flags, an enabled flag and a label.
 * It is written to a Parcel as a framed object, with the ints under field ids 2 to 7, the boolean
 * under 8 and the label under 9. ContactBundle nests two of these as its home and work addresses.
 */
package app.codec;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelableBase;
import serial.ParcelWriter;

public final class ScanConfig extends ParcelableBase {
    public static final Parcelable.Creator<ScanConfig> CREATOR = new ScanConfigCreator();
    public int columns;
    public boolean enabled;
    public int flags;
    public int format;
    public int height;
    public String label;
    public int rows;
    public int width;

    public ScanConfig() {
        super();
    }

    public ScanConfig(int format, int width, int height, int rows, int columns, int flags, boolean enabled, String label) {
        super();
        this.format = format;
        this.width = width;
        this.height = height;
        this.rows = rows;
        this.columns = columns;
        this.flags = flags;
        this.enabled = enabled;
        this.label = label;
    }

    /**
     * parcelFlags goes unused because every field is either a primitive or a string.
     */
    public final void writeToParcel(Parcel parcel, int parcelFlags) {
        int header = ParcelWriter.beginObject(parcel, 20293);
        ParcelWriter.writeInt(parcel, 2, this.format);
        ParcelWriter.writeInt(parcel, 3, this.width);
        ParcelWriter.writeInt(parcel, 4, this.height);
        ParcelWriter.writeInt(parcel, 5, this.rows);
        ParcelWriter.writeInt(parcel, 6, this.columns);
        ParcelWriter.writeInt(parcel, 7, this.flags);
        ParcelWriter.writeBoolean(parcel, 8, this.enabled);
        ParcelWriter.writeString(parcel, 9, this.label);
        ParcelWriter.endObject(parcel, header);
    }
}
