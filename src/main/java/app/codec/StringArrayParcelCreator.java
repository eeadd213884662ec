/*
 * Decodes a StringArrayRecord from a Parcel until the end position given by readHeader. Id 2 gives
 * an int, id 3 gives a string array, and other ids are skipped; missing fields stay 0 and null.
 */
package app.codec;

import android.os.Parcel;
import android.os.Parcelable;
import parcel.ParcelReader;

public final class StringArrayParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeader(parcel);
        int i = 0;
        String[] strings = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The id is the low 16 bits of the header; the full int goes to the reader.
            char c = (char) readInt;
            if (c != 2) {
                if (c != 3) {
                    ParcelReader.skipField(parcel, readInt);
                } else {
                    strings = ParcelReader.readStringArray(parcel, readInt);
                }
            } else {
                i = ParcelReader.readInt(parcel, readInt);
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        return new StringArrayRecord(strings, i);
    }

    @Override
    public final Object[] newArray(int i) {
        return new StringArrayRecord[i];
    }
}
