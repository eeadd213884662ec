/*
 * A list preloaded with three Bluetooth runtime permissions (scan, connect and advertise, in that
 * order), which exist from API 31.
 */
package app.home;

import java.util.ArrayList;

public final class BluetoothPermissionList extends ArrayList<String> {
    public BluetoothPermissionList() {
        this.add("android.permission.BLUETOOTH_SCAN");
        this.add("android.permission.BLUETOOTH_CONNECT");
        this.add("android.permission.BLUETOOTH_ADVERTISE");
    }
}
