/*
 * Rebuilds a DetectorOptions from a framed Parcel object, reading an int under field id 2 and a
 * boolean under id 3, which default to 0 and false when missing.
 */
package app.codec;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelReader;

public final class DetectorOptionsCreator implements Parcelable.Creator {
    public DetectorOptionsCreator() {
        super();
    }

    public final Object createFromParcel(Parcel parcel) {
        int value = 0;
        boolean flag = false;
        int end = ParcelReader.readHeader(parcel);
        // Field headers are read until the frame's end position, ids other than 2 and 3 are
        // skipped, and ensureAtEnd is then called with that end.
        while(parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch(((char)header)) {
                case 2: {
                    value = ParcelReader.readInt(parcel, header);
                    break;
                }
                case 3: {
                    flag = ParcelReader.readBoolean(parcel, header);
                    break;
                }
                default: {
                    ParcelReader.skipField(parcel, header);
                    break;
                }
            }
        }

        ParcelReader.ensureAtEnd(parcel, end);
        return new DetectorOptions(value, flag);
    }

    public final Object[] newArray(int size) {
        return new DetectorOptions[size];
    }
}
