package app.anr;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * The device's network facts the SDK's reports carry.
 */
public final class DeviceInfo {
    private DeviceInfo() {
    }

    static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    /** ConnectivityManager's type of the active network, -1 without one. */
    public static int networkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info == null ? -1 : info.getType();
    }

    /** The mobile network operator's name, "" when unknown. */
    public static String operator(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String name = manager == null ? null : manager.getNetworkOperatorName();
        return name == null ? "" : name;
    }

    /** The subtype of the active network (for mobile data, its radio technology), -1 without one. */
    public static int antType(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info == null ? -1 : info.getSubtype();
    }
}
