/*
 * Receives the BLE broadcasts registered by the scan screen and branches on the intent action,
 * telling the connected, disconnected and target-device-changed actions apart.
 */
package com.valtatec.jlridecar.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class ConnectionStateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // A null action matches none of the three strings, because each comparison calls equals on
        // the constant.
        String act = intent.getAction();
        if ("com.valtatec.jlridecar.service.ACTION_BLE_CONNECTED".equals(act)) {

        } else if ("com.valtatec.jlridecar.service.ACTION_BLE_DISCONNECTED".equals(act)) {

        } else if ("com.valtatec.jlridecar.service.ACTION_BLE_TARGET_DEVICE_CHANGED".equals(act)) {

        }
    }
}
