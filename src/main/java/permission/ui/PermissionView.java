package permission.ui;

import androidx.annotation.NonNull;

/**
 * A screen shown only once its permissions are granted: what it asks for, why, and what it does
 * with the answer.
 */
public interface PermissionView {

    @NonNull
    String[] getPermissions();

    @NonNull
    String getRationaleMessage();

    void onPermissionChecked(@NonNull PermissionFragment fragment);

    void onPermissionDenied();
}
