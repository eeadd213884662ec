package app.codec;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelableBase;
import parcel.SkippingCreator;
import serial.ParcelWriter;

/**
 * A typed detail of a {@link ScanResult}, read from its parcel by ParcelCreatorB. No field of it is read anywhere, so none is kept: it is written as an empty object and
 * read back by stepping over whatever the object holds.
 */
public final class SmsDetail extends ParcelableBase {
    public static final Parcelable.Creator<SmsDetail> CREATOR = new SkippingCreator<>(SmsDetail::new, SmsDetail[]::new);

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        ParcelWriter.endObject(parcel, ParcelWriter.beginObject(parcel, ParcelWriter.OBJECT_HEADER));
    }
}
