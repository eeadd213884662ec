/*
 * Decodes a StringFieldsRecord from a Parcel written as a header followed by tagged fields.
 * ParcelReader.readHeader gives the end position. The loop reads each field header and switches on
 * its low 16 bits, reading a String for ids 2 to 15 and handing any other id to
 * ParcelReader.skipField. ensureAtEnd is then called with that end once the loop stops. Ids that
 * never appear leave their field null, and a repeated id keeps the last value read.
 */
package app.codec;

import android.os.Parcel;
import android.os.Parcelable;
import parcel.ParcelReader;

public final class StringsParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The loop ends only once dataPosition reaches end, so each read has to advance it.
        int end = ParcelReader.readHeader(parcel);
        String field2 = null;
        String field3 = null;
        String field4 = null;
        String field5 = null;
        String field6 = null;
        String field7 = null;
        String field8 = null;
        String field9 = null;
        String field10 = null;
        String field11 = null;
        String field12 = null;
        String field13 = null;
        String field14 = null;
        String field15 = null;
        while (parcel.dataPosition() < end) {
            // The whole header int, not just the id, is passed to each ParcelReader call.
            int readInt = parcel.readInt();
            switch ((char) readInt) {
                case 2:
                    field2 = ParcelReader.readString(parcel, readInt);
                    break;
                case 3:
                    field3 = ParcelReader.readString(parcel, readInt);
                    break;
                case 4:
                    field4 = ParcelReader.readString(parcel, readInt);
                    break;
                case 5:
                    field5 = ParcelReader.readString(parcel, readInt);
                    break;
                case 6:
                    field6 = ParcelReader.readString(parcel, readInt);
                    break;
                case 7:
                    field7 = ParcelReader.readString(parcel, readInt);
                    break;
                case '\b':
                    field8 = ParcelReader.readString(parcel, readInt);
                    break;
                case '\t':
                    field9 = ParcelReader.readString(parcel, readInt);
                    break;
                case '\n':
                    field10 = ParcelReader.readString(parcel, readInt);
                    break;
                case 11:
                    field11 = ParcelReader.readString(parcel, readInt);
                    break;
                case '\f':
                    field12 = ParcelReader.readString(parcel, readInt);
                    break;
                case '\r':
                    field13 = ParcelReader.readString(parcel, readInt);
                    break;
                case 14:
                    field14 = ParcelReader.readString(parcel, readInt);
                    break;
                case 15:
                    field15 = ParcelReader.readString(parcel, readInt);
                    break;
                default:
                    ParcelReader.skipField(parcel, readInt);
                    break;
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        // Constructor arguments follow ids 2 to 15 in order.
        return new StringFieldsRecord(field2, field3, field4, field5, field6, field7, field8, field9, field10, field11, field12, field13, field14, field15);
    }

    /**
     * Returns an array of length i whose elements are all null, as a Parcelable.Creator's newArray
     * does.
     */
    @Override
    public final Object[] newArray(int i) {
        return new StringFieldsRecord[i];
    }
}
