/*
 * Abstract fragment that shows a fixed permission-check layout and asks for the permissions a
 * subclass lists whenever it becomes visible again after being hidden. Requests go through
 * PermissionHelper with this fragment as both host and requester. Each request uses the rationale
 * from getRationaleMessage and a ResultHandler tied to this fragment, and the fragment's arguments
 * are cached in onCreate.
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
import com.valtatec.jlridecar.R;

import handlers.ResultHandler;
import app.home.SelectionPanel;
import permission.PermissionHost;
import result.PermissionResultCallback;

public abstract class PermissionFragment extends Fragment implements PermissionHost, PermissionView {

    public static final int DEFAULT_CODE;

    /**
     * Set from getArguments in onCreate; it is null when the fragment was created without
     * arguments.
     */
    public Bundle arguments;

    /**
     * Reset to false each time the view is created, so a recreated view starts out unrequested.
     */
    public boolean requested = false;

    static {
        DEFAULT_CODE = 0;
    }

    /**
     * Must not return null, because the array is passed straight to PermissionHelper.request when
     * the fragment is shown.
     */
    @NonNull
    public abstract String[] getPermissions();

    public abstract void onPermissionChecked(@NonNull PermissionFragment fragment);

    public abstract void onPermissionDenied();

    @Override
    public final void requestPermission(Fragment fragment, BluetoothPermissionCallback callback, String... permissions) {
        PermissionHelper.request(this, fragment, "畅行正在向您获取“蓝牙”权限，同意后,app将为您提供精确的蓝牙服务", callback, permissions);
    }

    @Override
    public final void requestPermission(FragmentActivity activity, String permission, PermissionResultCallback callback, String... permissions) {
        PermissionHelper.request(this, activity, permission, callback, permissions);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // 把params传递进来
        super.onCreate(savedInstanceState);
        this.arguments = getArguments();
    }

    @NonNull
    public abstract SelectionPanel createPresenter(@Nullable Bundle data);

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Final and tied to a fixed layout, so subclasses cannot supply their own view through
        // onCreateView.
        return inflater.inflate(R.layout.fragment_permission_check, container, false);
    }

    /**
     * onHiddenChanged fires only on show and hide transactions, not on the first add, so the
     * initial display does not trigger a request from here.
     */
    @Override
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // 显示的时候判断一次
        if (!hidden) {
            String[] permissions = getPermissions();
            PermissionHelper.request(this, this, getRationaleMessage(), new ResultHandler(4, this), permissions);
        }
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 重置状态
        requested = false;
    }

    @Override
    public final boolean checkPermission(Context context, String permission) {
        return PermissionHelper.isGranted(context, permission);
    }

    @Override
    public final boolean checkPermissions(Context context, String... permission) {
        return PermissionHelper.allGranted(this, context, permission);
    }


    @NonNull
    public String getRationaleMessage() {
        return "需要你同意该权限才能正常使用";
    }




}
