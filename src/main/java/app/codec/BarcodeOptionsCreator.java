/*
 * Rebuilds a BarcodeOptions from a framed Parcel object whose fields have ids 1 to 5, holding four
 * ints and one long, and any field that is absent stays zero.
 */
package app.codec;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelReader;

public final class BarcodeOptionsCreator implements Parcelable.Creator {
    public BarcodeOptionsCreator() {
        super();
    }

    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeader(parcel);
        int first = 0;
        int second = 0;
        int third = 0;
        int fourth = 0;
        long longValue = 0L;
        while(parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The char cast keeps the low 16 bits of each field header as the field id, and
            // unknown ids are skipped so that extra fields do not stop the read.
            switch(((char)header)) {
                case 1: {
                    first = ParcelReader.readInt(parcel, header);
                    break;
                }
                case 2: {
                    second = ParcelReader.readInt(parcel, header);
                    break;
                }
                case 3: {
                    third = ParcelReader.readInt(parcel, header);
                    break;
                }
                case 4: {
                    fourth = ParcelReader.readInt(parcel, header);
                    break;
                }
                case 5: {
                    longValue = ParcelReader.readLong(parcel, header);
                    break;
                }
                default: {
                    ParcelReader.skipField(parcel, header);
                }
            }
        }

        ParcelReader.ensureAtEnd(parcel, end);
        // The long read under id 5 is passed before the int read under id 4 in the constructor
        // call.
        return new BarcodeOptions(first, second, third, longValue, fourth);
    }

    public final Object[] newArray(int size) {
        return new BarcodeOptions[size];
    }
}
