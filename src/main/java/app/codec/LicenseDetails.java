package app.codec;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelableBase;
import parcel.SkippingCreator;
import serial.ParcelWriter;

/**
 * A typed detail of a {@link Barcode}, parcelled as one of its tagged fields. No field of it is read anywhere, so none is kept: it is written as an empty object and
 * read back by stepping over whatever the object holds.
 */
public final class LicenseDetails extends ParcelableBase {
    public static final Parcelable.Creator<LicenseDetails> CREATOR = new SkippingCreator<>(LicenseDetails::new, LicenseDetails[]::new);

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        ParcelWriter.endObject(parcel, ParcelWriter.beginObject(parcel, ParcelWriter.OBJECT_HEADER));
    }
}
