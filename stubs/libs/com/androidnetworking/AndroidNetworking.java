// A replacement for Fast Android Networking (com.amitshekhar.android:android-networking), which the
// registry doesn't serve: its entry point, here only setting the OkHttp client requests go through.
package com.androidnetworking;

import android.content.Context;

import com.androidnetworking.internal.InternalNetworking;

import okhttp3.OkHttpClient;

public class AndroidNetworking {
    private AndroidNetworking() {
    }

    public static void initialize(Context context, OkHttpClient okHttpClient) {
        InternalNetworking.setClient(okHttpClient);
    }
}
