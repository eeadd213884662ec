/*
 * Base activity that builds its screen from two abstract hooks: onCreate sets the layout returned
 * by getLayoutId and then calls initData. Subclass setup therefore always runs after the content
 * view exists, and permission calls pass this activity to the helper as host.
 */
package permission.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import app.home.BluetoothPermissionCallback;

import permission.PermissionHelper;

import permission.PermissionHost;
import result.PermissionResultCallback;

/**
 * All permission checks and requests go through PermissionHelper; the overrides are final, so subclasses
 * cannot change them.
 */
public abstract class BaseActivity extends ProgressActivity implements PermissionHost {
    @Override
    public final void requestPermission(Fragment fragment, BluetoothPermissionCallback callback, String... permissions) {
        // Always passes the same fixed Bluetooth rationale text, whatever permissions are
        // requested.
        PermissionHelper.request(this, fragment, "畅行正在向您获取“蓝牙”权限，同意后,app将为您提供精确的蓝牙服务", callback, permissions);
    }

    public abstract int getLayoutId();

    public abstract void initData(Bundle savedInstanceState);

    @Override
    public final void requestPermission(FragmentActivity activity, String permission, PermissionResultCallback callback, String... permissions) {
        // The single String argument goes into the slot where the other overload passes its
        // rationale text, so here the caller supplies the message shown to the user.
        PermissionHelper.request(this, activity, permission, callback, permissions);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Setting the content view first lets initData look up views; reversing these calls would
        // make findViewById return null inside initData.
        setContentView(getLayoutId());

        initData(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public final boolean checkPermission(Context context, String permission) {
        return PermissionHelper.isGranted(context, permission);
    }

    @Override
    public final boolean checkPermissions(Context context, String... permission) {
        // Passes this activity as host along with the caller's context, and returns whatever
        // PermissionHelper reports for the whole set.
        return PermissionHelper.allGranted(this, context, permission);
    }
}
