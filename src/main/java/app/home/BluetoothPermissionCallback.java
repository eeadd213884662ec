package app.home;

import android.util.Log;

import java.util.ArrayList;

import result.PermissionResultCallback;

/**
 * A permission-result callback; kind picks the action. Kind 4 answers the home screen's Bluetooth
 * request: the request itself is the job (the system keeps the grant), so the outcome is only
 * logged.
 */
public final class BluetoothPermissionCallback implements PermissionResultCallback {

    public final int kind;

    public BluetoothPermissionCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onPermissionResult(boolean allGranted, ArrayList<String> denied) {
        switch (kind) {
            case 4:
                if (!allGranted) {
                    Log.w("HomeFragment", "Bluetooth permissions denied: " + denied);
                }
                break;
            default:
                break;
        }
    }
}
