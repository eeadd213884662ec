package navi.support;

import android.util.Log;

/** The navigation SDK's error log. */
public final class NaviErrorLog {
    private NaviErrorLog() {
    }

    public static void log(Throwable error, String className, String method) {
        Log.e("AMapNavi", className + "." + method, error);
    }
}
