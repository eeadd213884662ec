package app.codec;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelReader;

/**
 * Reads a {@link ScanConfig} written by its writeToParcel (ids 2 to 9); absent fields keep 0,
 * false and null.
 */
public final class ScanConfigCreator implements Parcelable.Creator<ScanConfig> {
    @Override
    public final ScanConfig createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeader(parcel);
        int format = 0;
        int width = 0;
        int height = 0;
        int rows = 0;
        int columns = 0;
        int flags = 0;
        boolean enabled = false;
        String label = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch ((char) header) {
                case 2:
                    format = ParcelReader.readInt(parcel, header);
                    break;
                case 3:
                    width = ParcelReader.readInt(parcel, header);
                    break;
                case 4:
                    height = ParcelReader.readInt(parcel, header);
                    break;
                case 5:
                    rows = ParcelReader.readInt(parcel, header);
                    break;
                case 6:
                    columns = ParcelReader.readInt(parcel, header);
                    break;
                case 7:
                    flags = ParcelReader.readInt(parcel, header);
                    break;
                case 8:
                    enabled = ParcelReader.readBoolean(parcel, header);
                    break;
                case 9:
                    label = ParcelReader.readString(parcel, header);
                    break;
                default:
                    ParcelReader.skipField(parcel, header);
                    break;
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        return new ScanConfig(format, width, height, rows, columns, flags, enabled, label);
    }

    @Override
    public final ScanConfig[] newArray(int size) {
        return new ScanConfig[size];
    }
}
