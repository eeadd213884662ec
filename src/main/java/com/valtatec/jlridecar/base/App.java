package com.valtatec.jlridecar.base;

import android.app.Application;

/** The application: what the app's code reads before any screen is set up here. */
public class App extends Application {
    public static App instance;
    public static App a;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        a = this;
    }
}
