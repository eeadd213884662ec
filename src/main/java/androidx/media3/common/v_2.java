package androidx.media3.common;

import android.util.Log;

import java.util.ArrayList;

import result.PermissionResultCallback;

/**
 * Not a media3 class: a permission-result callback of the app that R8 placed here. Kind 5 (the
 * only kind the code creates) answers the debug screen's Bluetooth and location request, whose
 * screen checks its preconditions itself; it logs the permissions refused.
 */
public final class v_2 implements PermissionResultCallback {
    public final int kind;

    public v_2(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onPermissionResult(boolean allGranted, ArrayList<String> denied) {
        if (!allGranted) {
            Log.w("DebugModeActivity", "permissions refused: " + denied);
        }
    }
}
