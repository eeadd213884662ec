// A replacement for XUpdate (com.github.xuexiangjys:XUpdate), which the registry doesn't serve: the
// global settings the app gives at start (context, HTTP service, GET or POST, Wi-Fi only).
package com.xuexiang.xupdate;

import android.app.Application;
import android.content.Context;

import com.xuexiang.xupdate.proxy.IUpdateHttpService;

public class XUpdate {
    private static XUpdate instance;

    Application context;
    IUpdateHttpService updateHttpService;
    boolean isGet = true;
    boolean isWifiOnly;

    public static synchronized XUpdate get() {
        if (instance == null) {
            instance = new XUpdate();
        }
        return instance;
    }

    public static Context getContext() {
        return get().context;
    }

    public void init(Application application) {
        context = application;
    }

    public XUpdate isGet(boolean isGet) {
        this.isGet = isGet;
        return this;
    }

    public XUpdate isWifiOnly(boolean isWifiOnly) {
        this.isWifiOnly = isWifiOnly;
        return this;
    }

    public XUpdate setIUpdateHttpService(IUpdateHttpService updateHttpService) {
        this.updateHttpService = updateHttpService;
        return this;
    }
}
