package navi.support;

import android.content.Context;
import android.util.Log;

/**
 * The navigation SDK's report of how its speech was composed. AMap's statistics server
 * can't be had: the report is written to the log, and the callback records that it ran.
 */
public final class TtsComposeReport implements Runnable {
    private final Context context;
    private final int level;
    private final ReportCallback callback;

    public TtsComposeReport(Context context, int level, ReportCallback callback) {
        this.context = context;
        this.level = level;
        this.callback = callback;
    }

    @Override
    public void run() {
        Log.i("AMapNavi", "tts compose statistics: package=" + context.getPackageName() + " level=" + level);
        if (callback != null) callback.reported = true;
    }
}
