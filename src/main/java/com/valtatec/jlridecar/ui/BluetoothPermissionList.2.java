/*
 * Fixed list of the three Android runtime permission names for Bluetooth scanning, connecting and
 * advertising, filled in on construction.
 */
package com.valtatec.jlridecar.ui;

import java.util.ArrayList;

public final class BluetoothPermissionList extends ArrayList<String> {
    public BluetoothPermissionList() {
        this.add("android.permission.BLUETOOTH_SCAN");
        this.add("android.permission.BLUETOOTH_CONNECT");
        this.add("android.permission.BLUETOOTH_ADVERTISE");
    }
}
