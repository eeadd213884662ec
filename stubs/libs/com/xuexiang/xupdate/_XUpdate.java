// A replacement for XUpdate (com.github.xuexiangjys:XUpdate), which the registry doesn't serve: which
// update URLs are being checked or have their prompt showing, and the reporting of update errors.
package com.xuexiang.xupdate;

import com.xuexiang.xupdate.logs.UpdateLog;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class _XUpdate {
    private static final Map<String, Boolean> checking = new ConcurrentHashMap<>();
    private static final Map<String, Boolean> prompting = new ConcurrentHashMap<>();

    private _XUpdate() {
    }

    public static boolean isCheckUpdate(String url) {
        return Boolean.TRUE.equals(checking.get(url));
    }

    public static void setCheckUpdate(String url, boolean isCheck) {
        checking.put(url, isCheck);
    }

    public static boolean isShowUpdatePrompter(String url) {
        return Boolean.TRUE.equals(prompting.get(url));
    }

    public static void setShowUpdatePrompter(String url, boolean isShow) {
        prompting.put(url, isShow);
    }

    /** 2000 request failed, 2001 no Wi-Fi, 2002 no network, 2003 already checking, 2004 no new version, 2006 bad answer, 4000 download failed. */
    public static void onUpdateError(int code) {
        onUpdateError(code, null);
    }

    public static void onUpdateError(int code, String message) {
        UpdateLog.e("update error " + code + (message == null ? "" : ": " + message));
    }
}
