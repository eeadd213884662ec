/*
 * Base fragment whose view is inflated from the subclass's getLayoutId and which calls initData
 * once that view exists, so subclasses can use findView during setup. Permission requests and
 * checks are forwarded to PermissionHelper with this fragment as host, and the final overrides
 * keep subclasses from altering that flow.
 */
package permission.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import app.home.BluetoothPermissionCallback;

import permission.PermissionHelper;

import app.bellano.ActivityNavigator;
import permission.PermissionHost;
import result.PermissionResultCallback;

/**
 * 基础Fragment
 */

public abstract class BaseFragment extends Fragment implements PermissionHost {

    /**
     * requireActivity throws IllegalStateException when the fragment is not attached, so call this
     * only while it is attached to an activity.
     */
    public final ActivityNavigator getViewModel(Class<? extends FragmentActivity> viewModelClass) {
        return ActivityNavigator.create(requireActivity(), viewModelClass);
    }

    @Override
    public final void requestPermission(Fragment fragment, BluetoothPermissionCallback callback, String... permissions) {
        // Uses a fixed Bluetooth rationale text regardless of which permissions are passed.
        PermissionHelper.request(this, fragment, "畅行正在向您获取“蓝牙”权限，同意后,app将为您提供精确的蓝牙服务", callback, permissions);
    }

    @Override
    public final void requestPermission(FragmentActivity activity, String permission, PermissionResultCallback callback, String... permissions) {
        PermissionHelper.request(this, activity, permission, callback, permissions);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 加载参数
        getArguments();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; passing true would return the container instead of the inflated
        // layout.
        return inflater.inflate(getLayoutId(), container, false);
    }

    /**
     * Final so that subclass setup always goes through initData, which runs here rather than in
     * onCreate because the view has to exist first.
     */
    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 这里给子类初始化用了
        initData(savedInstanceState);
    }

    public final <T extends View> T findView(int id) {
        // requireView throws IllegalStateException before onCreateView or after onDestroyView; the
        // return type is inferred from the caller, so a mismatched view type fails with
        // ClassCastException at the assignment.
        return requireView().findViewById(id);
    }

    public abstract void initData(Bundle savedInstanceState);

    public abstract int getLayoutId();



    @Override
    public final boolean checkPermission(Context context, String permission) {
        return PermissionHelper.isGranted(context, permission);
    }

    @Override
    public final boolean checkPermissions(Context context, String... permission) {
        return PermissionHelper.allGranted(this, context, permission);
    }

}
