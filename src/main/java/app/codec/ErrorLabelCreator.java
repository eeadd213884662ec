package app.codec;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelReader;

/**
 * Reads an {@link ErrorLabel} written by its writeToParcel: id 1 the code, id 2 the message.
 */
public final class ErrorLabelCreator implements Parcelable.Creator<ErrorLabel> {
    @Override
    public final ErrorLabel createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeader(parcel);
        int errorCode = 0;
        String message = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch ((char) header) {
                case 1:
                    errorCode = ParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    message = ParcelReader.readString(parcel, header);
                    break;
                default:
                    ParcelReader.skipField(parcel, header);
                    break;
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        return new ErrorLabel(errorCode, message);
    }

    @Override
    public final ErrorLabel[] newArray(int size) {
        return new ErrorLabel[size];
    }
}
