package app.codec;

import android.os.Parcel;
import android.os.Parcelable;
import parcel.ParcelReader;

public final class ParcelCreatorA implements Parcelable.Creator {
    public ParcelCreatorA() {
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeader(parcel);
        int field6 = 0;
        int field2 = 0;
        int field3 = 0;
        int field4 = 0;
        long field5 = 0;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            switch ((char) readInt) {
                case '\u0002':
                    field2 = ParcelReader.readInt(parcel, readInt);
                    break;
                case '\u0003':
                    field3 = ParcelReader.readInt(parcel, readInt);
                    break;
                case '\u0004':
                    field4 = ParcelReader.readInt(parcel, readInt);
                    break;
                case '\u0005':
                    field5 = ParcelReader.readLong(parcel, readInt);
                    break;
                case '\u0006':
                    field6 = ParcelReader.readInt(parcel, readInt);
                    break;
                default:
                    ParcelReader.skipField(parcel, readInt);
                    break;
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        return new NumericRecord(field2, field3, field4, field5, field6);
    }

    @Override
    public final Object[] newArray(int i) {
        return new NumericRecord[i];
    }
}
