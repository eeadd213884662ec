package app.anr;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

public final class DeviceIdManager {
    public static boolean firstFetchRunning;
    public static boolean refreshFetchRunning;
    public Context context;
    public static DeviceIdManager instance;
    /** Whether the device id is read and fetched at all. */
    public static boolean fetchEnabled;
    /** After this many ms since the last fetch, the id is fetched again. */
    public static long refreshInterval;

    /**
     * Returns the stored id at once; any fetch runs later on Tasks.queue, so a first call returns
     * "" even if that fetch succeeds.
     */
    public final String getCachedDeviceId() {
        String cached;
        try {
            // While fetchEnabled is false, nothing is read or fetched.
            if(!fetchEnabled) {
                return "";
            }

            cached = PrefsHelper.getString(this.context, "open_common", "IQUFJRA==");  // cached id from prefs
        }
        catch(Throwable e) {
            // A failed prefs read returns "" and queues no fetch.
            return "";
        }

        try {
            long lastFetch = PrefsHelper.getLong(this.context, "IYWR1dA==", 0);  // elapsed realtime of the last successful fetch
            long now = SystemClock.elapsedRealtime();
            if(TextUtils.isEmpty(cached)) {  // no id cached yet, run FirstFetchTask
                Tasks.queue.execute(new FirstFetchTask(this));
            }
            else {
                // if the clock restarted or now - lastFetch exceeds the interval then run RefreshFetchTask
                if(now < lastFetch || now - lastFetch > refreshInterval) {
                    Tasks.queue.execute(new RefreshFetchTask(this));
                }
            }
        }
        catch(Throwable e) {
        }

        return cached;
    }

    public DeviceIdManager(Context context) {
        super();
        this.context = context;
    }
}
