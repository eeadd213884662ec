// A replacement for XUpdate (com.github.xuexiangjys:XUpdate), which the registry doesn't serve: its log.
package com.xuexiang.xupdate.logs;

import android.util.Log;

public final class UpdateLog {
    private static final String TAG = "[XUpdate]";

    private UpdateLog() {
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    /** One log line at the given android.util.Log priority, with the throwable's trace if any. */
    public static void log(int priority, String tag, String msg, Throwable t) {
        Log.println(priority, tag, t == null ? msg : msg + '\n' + Log.getStackTraceString(t));
    }
}
