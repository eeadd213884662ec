package com.valtatec.jlridecar.base;

import android.app.Application;

import com.androidnetworking.AndroidNetworking;
import com.tencent.mmkv.MMKV;
import com.valtatec.jlridecar.service.BleConnectionManager;
import com.xuexiang.xupdate.XUpdate;

import app.prefs.AppPreferenceHolder;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The application: what the app's code reads before any screen is set up here.
 * <p>
 * The system property {@code jlridecar.server} (e.g. {@code http://127.0.0.1:8765}), when set,
 * sends every request for the vendor's hosts (names ending in ".example") to that server instead,
 * with the original host name kept in the Host header; the hosts in the code stay as they are.
 * The system property {@code jlridecar.recorder} (a host, e.g. {@code 127.0.0.1}) is the recorder's
 * address, by default the code's 192.168.0.100; {@code jlridecar.recorder.8080} and
 * {@code jlridecar.recorder.8090}, when set, are the ports of its HTTP server and control link.
 * The system property {@code jlridecar.tracker} (e.g. {@code http://127.0.0.1:8766}) is the
 * tracking service that the tracking client (app.track) sends its points to; the code names none.
 */
public class App extends Application {
    public static App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        BleConnectionManager.getInstance().context = this;
        AppPreferenceHolder.instance.init(this);
        MMKV.initialize(this);
        AndroidNetworking.initialize(this, httpClient(System.getProperty("jlridecar.server")));
        XUpdate.get().isGet(true).isWifiOnly(false).setIUpdateHttpService(new AppUpdateService()).init(this);
    }

    /** The recorder's address: the setting jlridecar.recorder, else the code's 192.168.0.100. */
    public static String recorderHost() {
        return System.getProperty("jlridecar.recorder", "192.168.0.100");
    }

    /** The recorder's port that the code names codePort (8080 or 8090): the setting jlridecar.recorder.8080 or .8090, else codePort. */
    public static int recorderPort(int codePort) {
        return Integer.getInteger("jlridecar.recorder." + codePort, codePort);
    }

    /** The tracking service's address: the setting jlridecar.tracker, else null (none known). */
    public static String trackerUrl() {
        return System.getProperty("jlridecar.tracker");
    }

    private static OkHttpClient httpClient(String server) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        if (server != null && !server.isEmpty()) {
            HttpUrl target = HttpUrl.get(server);
            builder.addInterceptor(chain -> {
                Request request = chain.request();
                HttpUrl url = request.url();
                if (!url.host().endsWith(".example")) {
                    return chain.proceed(request);
                }
                HttpUrl redirected = url.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build();
                return chain.proceed(request.newBuilder().url(redirected).header("Host", url.host()).build());
            });
        }
        return builder.build();
    }
}
