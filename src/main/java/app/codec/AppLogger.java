package app.codec;

import android.content.Context;
import android.util.Log;

import logging.LogEvent;

/**
 * Receives the scanner's log events for the app. The remote event service of the original is not
 * rebuilt: events go to the Android log under the app's package name.
 */
public final class AppLogger implements Callback {
    public static final String TAG = "AppLogger";
    public final String packageName;
    public final LoggingSettings settings;

    public AppLogger(Context context, LoggingSettings settings) {
        this.packageName = context.getPackageName();
        this.settings = settings;
    }

    @Override
    public final void accept(LogEvent event) {
        Log.d(TAG, packageName + ": " + event);
    }
}
