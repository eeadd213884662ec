/*
 * Guides the user to join the target Wi-Fi and leaves for the movie list once that happens.
 * initData wires the back and action buttons and registers wifiConnectedReceiver for the
 * connection manager's action filter. onResume queries the connection manager each time the screen
 * returns. When the receiver sees the target-Wi-Fi-connected action, it opens MoviesActivity and
 * finishes, so the receiver must stay registered from initData until onDestroy.
 */
package com.valtatec.jlridecar.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.valtatec.jlridecar.R;
import com.valtatec.jlridecar.service.BleConnectionManager;

import app.bellano.ActivityNavigator;

import location.LocationClickListener;

import permission.ui.BaseToolActivity;

import playback.ui.BackClickListener;

public class MovieLibraryConnectWifiActivity extends BaseToolActivity {

    @Override
    public final int getLayoutId() {
        return R.layout.activity_movie_library_connect_wifi;
    }

    @Override
    public final void initData(Bundle savedInstanceState) {
        findViewById(R.id.backButton).setOnClickListener(new BackClickListener(6, this));
        findViewById(R.id.action_flow_2).setOnClickListener(new LocationClickListener(7, this));

        IntentFilter intentFilter = BleConnectionManager.createActionFilter();
        // RECEIVER_NOT_EXPORTED stops other apps from delivering broadcasts to this receiver, and
        // this registration is paired with the unregister in onDestroy.
        ContextCompat.registerReceiver(this, wifiConnectedReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public final void onResume() {
        super.onResume();
        BleConnectionManager.getInstance().isTargetWifiConnected();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Unregistering a receiver that was never registered throws IllegalArgumentException, so
        // this relies on initData having run.
        unregisterReceiver(wifiConnectedReceiver);
    }



    public static final int defaultCode = 0;

    public final BroadcastReceiver wifiConnectedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            // Any other action the filter lets through is ignored, and only the connected action
            // moves the user on.
            if ("com.valtatec.jlridecar.service.ACTION_TARGET_WIFI_CONNECTED".equals(action)) {
                mayStartExample(intent);
            }
        }
    };

    /** The recorder's Wi-Fi joined: opens the recorder's video list in place of this guide. */
    private void mayStartExample(Intent intent) {
        ActivityNavigator.create(this, MoviesActivity.class).start();
        // Finishing after the start takes this guide off the back stack, so Back from the movie
        // list does not return here.
        finish();
    }

}
