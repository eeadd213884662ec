// A replacement for Fast Android Networking (library not served by the registry): holds the OkHttp
// client every request goes through.
package com.androidnetworking.internal;

import okhttp3.OkHttpClient;

public final class InternalNetworking {
    private static OkHttpClient client;

    private InternalNetworking() {
    }

    public static synchronized void setClient(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    public static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }
}
