package app.anr;

import android.os.Build;

/**
 * A one-line description of the device for request error reports.
 */
public final class NetworkInfo2 {
    private NetworkInfo2() {
    }

    /** "Android release/sdk", with the model when detailed. */
    public static String getInfo(boolean detailed) {
        String info = "Android " + Build.VERSION.RELEASE + "/" + Build.VERSION.SDK_INT;
        return detailed ? info + " " + Build.MANUFACTURER + " " + Build.MODEL : info;
    }
}
