/*
 * Immutable pair of an error code and a message, written to a Parcel as a framed object with the
 * code under field id 1 and the message under id 2.
 */
package app.codec;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelableBase;
import serial.ParcelWriter;

public final class ErrorLabel extends ParcelableBase {
    public static final Parcelable.Creator<ErrorLabel> CREATOR = new ErrorLabelCreator();
    public final int errorCode;
    public final String message;

    public ErrorLabel(int errorCode, String message) {
        super();
        this.errorCode = errorCode;
        this.message = message;
    }

    public final void writeToParcel(Parcel parcel, int parcelFlags) {
        int header = ParcelWriter.beginObject(parcel, 20293);
        ParcelWriter.writeInt(parcel, 1, this.errorCode);
        ParcelWriter.writeString(parcel, 2, this.message);
        ParcelWriter.endObject(parcel, header);
    }
}
