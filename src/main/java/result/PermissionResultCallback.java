package result;

import java.util.ArrayList;

/**
 * Receives the outcome of one permission request: whether every permission was granted, and the
 * ones that were not.
 */
public interface PermissionResultCallback {

    void onPermissionResult(boolean allGranted, ArrayList<String> denied);
}
