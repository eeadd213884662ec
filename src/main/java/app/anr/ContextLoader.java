package app.anr;

import android.content.Context;
import android.net.NetworkInfo;

/**
 * Allows a pass only while the device has a connected network.
 */
public final class ContextLoader extends CacheLimitPolicy {
    public final Context context;

    public ContextLoader(Context context) {
        super(null);
        this.context = context;
    }

    @Override
    protected boolean allows() {
        NetworkInfo info = DeviceInfo.activeNetwork(context);
        return info != null && info.isConnected();
    }
}
