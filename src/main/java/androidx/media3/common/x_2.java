package androidx.media3.common;

import android.util.Log;

import java.util.ArrayList;

import result.PermissionResultCallback;

/**
 * An app permission callback (merged lambda class; the name is the app's, not media3's). Kind 4
 * answers the home screen's Bluetooth request: the request itself is the job (the system keeps
 * the grant), so the outcome is only logged.
 */
public final class x_2 implements PermissionResultCallback {

    public final int kind;

    public x_2(int kind) {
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
