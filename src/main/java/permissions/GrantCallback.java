package permissions;

import android.util.Log;

import java.util.ArrayList;

import result.PermissionResultCallback;

/**
 * A permission-result callback of the app (merged lambda class). Kind 7 answers the downloaded
 * videos screen's storage request: the screen lists and deletes files in the app's own folder,
 * which needs no grant, so a refusal is only logged.
 */
public final class GrantCallback implements PermissionResultCallback {
    public final int kind;

    public GrantCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onPermissionResult(boolean allGranted, ArrayList<String> denied) {
        if (!allGranted) {
            Log.w("MoviesListActivity", "storage permissions refused: " + denied);
        }
    }
}
