package com.amap.api.navi.core.network;

import android.content.Context;
import android.util.Log;

import com.amap.api.col._3nl.p3_2;

/**
 * The navigation SDK's report of how its speech was composed (R8 name). AMap's statistics server
 * can't be had: the report is written to the log, and the callback records that it ran.
 */
public final class h_2 implements Runnable {
    private final Context context;
    private final int level;
    private final p3_2 callback;

    public h_2(Context context, int level, p3_2 callback) {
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
