package app.anr;

import android.util.Log;

/**
 * Error reports of the AMap SDK code. AMap's report server is not rebuilt: reports go to the
 * Android log with the class and method they came from.
 */
public final class ErrorReporter {
    public static final String TAG = "AMapSdkError";

    /** Reports a failure caught in className.method. */
    public static void report(Throwable error, String className, String method) {
        Log.w(TAG, className + "." + method, error);
    }

    /** Reports a failed request: device info, request path, error type, key, detail and code. */
    public static void report(String info, String path, String errorType, String key, String detail, String code) {
        Log.w(TAG, "request " + path + " failed: code " + code + ", type " + errorType + ", key " + key
                + (detail == null || detail.isEmpty() ? "" : ", " + detail) + " (" + info + ")");
    }

    /** The reporter instance's entry point: logs at the given level (1 = error, else warning). */
    public void log(int level, String className, String method, Throwable error) {
        if (level == 1) {
            Log.e(TAG, className + "." + method, error);
        } else {
            Log.w(TAG, className + "." + method, error);
        }
    }
}
