package permission;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import app.home.BluetoothPermissionCallback;

import result.PermissionResultCallback;

/**
 * A screen that checks and requests runtime permissions through the app's permission helper.
 */
public interface PermissionHost {

    void requestPermission(Fragment fragment, BluetoothPermissionCallback callback, String... permissions);

    void requestPermission(FragmentActivity activity, String permission, PermissionResultCallback callback, String... permissions);

    boolean checkPermission(Context context, String permission);

    boolean checkPermissions(Context context, String... permission);
}
