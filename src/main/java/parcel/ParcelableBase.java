package parcel;

import android.os.Parcelable;

/**
 * Base of the parcelables written field by field with {@link serial.ParcelWriter}; none of them
 * holds file descriptors.
 */
public abstract class ParcelableBase implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }
}
