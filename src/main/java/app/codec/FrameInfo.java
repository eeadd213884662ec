package app.codec;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelableBase;
import serial.ParcelWriter;

/**
 * Metadata of a frame sent to the barcode detector: size, id, timestamp and rotation, written as
 * ids 2 to 6 (the layout ParcelCreatorA reads).
 */
public final class FrameInfo extends ParcelableBase {
    public static final Parcelable.Creator<FrameInfo> CREATOR = new Parcelable.Creator<FrameInfo>() {
        @Override
        public FrameInfo createFromParcel(Parcel parcel) {
            NumericRecord record = (NumericRecord) new ParcelCreatorA().createFromParcel(parcel);
            return new FrameInfo(record.first, record.second, record.third, record.longValue, record.fifth);
        }

        @Override
        public FrameInfo[] newArray(int size) {
            return new FrameInfo[size];
        }
    };
    public final int width;
    public final int height;
    public final int id;
    public final long timestampMillis;
    public final int rotation;

    public FrameInfo(int width, int height, int id, long timestampMillis, int rotation) {
        this.width = width;
        this.height = height;
        this.id = id;
        this.timestampMillis = timestampMillis;
        this.rotation = rotation;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int header = ParcelWriter.beginObject(parcel, ParcelWriter.OBJECT_HEADER);
        ParcelWriter.writeInt(parcel, 2, width);
        ParcelWriter.writeInt(parcel, 3, height);
        ParcelWriter.writeInt(parcel, 4, id);
        ParcelWriter.writeLong(parcel, 5, timestampMillis);
        ParcelWriter.writeInt(parcel, 6, rotation);
        ParcelWriter.endObject(parcel, header);
    }
}
