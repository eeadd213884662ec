// A replacement for Google Play services' GmsLogger (com.google.android.gms:play-services-basement,
// which comes with ML Kit and isn't used from the registry here): a logger for one tag.
package com.google.android.gms.common.internal;

import android.util.Log;

public final class GmsLogger {
    private final String tag;

    public GmsLogger(String tag) {
        this.tag = tag;
    }

    public boolean canLog(int level) {
        return Log.isLoggable(tag, level);
    }

    public void w(String tag, String message) {
        if (canLog(Log.WARN)) {
            Log.w(tag, message);
        }
    }
}
