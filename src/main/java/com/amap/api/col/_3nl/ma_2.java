package com.amap.api.col._3nl;

import android.util.Log;

/** Merged helper statics (R8): the navigation SDK's error log. */
public final class ma_2 {
    private ma_2() {
    }

    public static void h(Throwable error, String className, String method) {
        Log.e("AMapNavi", className + "." + method, error);
    }
}
