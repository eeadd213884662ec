package app.anr;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The AMap API key of the app, read once from the manifest's "com.amap.api.v2.apikey" meta-data.
 */
public final class KeyProvider {
    private static volatile String key;

    private KeyProvider() {
    }

    public static void prepare(Context context) {
        getKey(context);
    }

    /** The key; "" when the manifest has none. */
    public static String getKey(Context context) {
        if (key == null) {
            String value = "";
            try {
                ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                Bundle metaData = info.metaData;
                if (metaData != null && metaData.getString("com.amap.api.v2.apikey") != null) {
                    value = metaData.getString("com.amap.api.v2.apikey");
                }
            } catch (PackageManager.NameNotFoundException e) {
                ErrorReporter.report(e, "KeyProvider", "getKey");
            }
            key = value;
        }
        return key;
    }
}
