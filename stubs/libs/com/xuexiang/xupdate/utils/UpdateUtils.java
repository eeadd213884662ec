// A replacement for XUpdate (com.github.xuexiangjys:XUpdate), which the registry doesn't serve: helpers.
package com.xuexiang.xupdate.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.xuexiang.xupdate.XUpdate;

import java.io.File;

public final class UpdateUtils {
    private UpdateUtils() {
    }

    /** Where downloaded packages go: the app's external cache (or its cache) under "xupdate". */
    public static String getDefaultDiskCacheDirPath() {
        Context context = XUpdate.getContext();
        File cache = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        return new File(cache, "xupdate").getPath();
    }

    /** The app's label, as the launcher shows it. */
    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static int getVersionCode(Context context) {
        try {
            return (int) (Build.VERSION.SDK_INT >= 28
                    ? context.getPackageManager().getPackageInfo(context.getPackageName(), 0).getLongVersionCode()
                    : context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }
}
