package app.track;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Settings of the location tracker, sent to it across the binder.
 */
public final class TrackerConfig implements Parcelable {
    /**
     * Seconds between two track points.
     */
    public int sendInterval;
    /**
     * Seconds without a location fix after which the tracker reports an error.
     */
    public int timeout;
    /**
     * Location sources: 1 satellites only, 3 network only, any other value both.
     */
    public int mode;

    public TrackerConfig() {
    }

    TrackerConfig(Parcel in) {
        sendInterval = in.readInt();
        timeout = in.readInt();
        mode = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(sendInterval);
        dest.writeInt(timeout);
        dest.writeInt(mode);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TrackerConfig> CREATOR = new Creator<TrackerConfig>() {
        @Override
        public TrackerConfig createFromParcel(Parcel in) {
            return new TrackerConfig(in);
        }

        @Override
        public TrackerConfig[] newArray(int size) {
            return new TrackerConfig[size];
        }
    };
}
