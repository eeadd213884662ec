package com.valtatec.jlridecar.ui;

import android.util.Log;

import java.util.ArrayList;

import result.PermissionResultCallback;

/**
 * A permission-result callback. Kind 5 (the only kind the code creates) answers the debug
 * screen's Bluetooth and location request, whose screen checks its preconditions itself; it logs
 * the permissions refused.
 */
public final class DebugPermissionCallback implements PermissionResultCallback {
    public final int kind;

    public DebugPermissionCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onPermissionResult(boolean allGranted, ArrayList<String> denied) {
        if (!allGranted) {
            Log.w("DebugModeActivity", "permissions refused: " + denied);
        }
    }
}
