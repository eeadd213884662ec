/*
 * A fixed list of the three runtime Bluetooth permissions (scan, connect, advertise), filled in
 * when constructed.
 */
package com.valtatec.jlridecar.ui;

import android.Manifest;

import java.util.ArrayList;

public final class BluetoothPermissionList extends ArrayList<String> {
    public BluetoothPermissionList() {
        this.add(Manifest.permission.BLUETOOTH_SCAN);
        this.add(Manifest.permission.BLUETOOTH_CONNECT);
        this.add(Manifest.permission.BLUETOOTH_ADVERTISE);
    }
}
