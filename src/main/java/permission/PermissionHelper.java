package permission;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import app.listeners.FragmentShowListener;
import permission.ui.BaseToolActivity;
import result.PermissionResultCallback;

/**
 * The app's permission helper: checks runtime permissions, and requests the missing ones through
 * a headless fragment, showing the rationale while the system asks. The callback gets whether all
 * were granted and the list of those that were not.
 */
public final class PermissionHelper {

    private static final String REQUEST_TAG = "permission_request";

    private PermissionHelper() {
    }

    /** Runs the listener that adds the permission fragment's content. */
    public static void showChildFragment(FragmentShowListener listener) {
        listener.showChildFragment();
    }

    /** Whether one permission is granted. */
    public static boolean isGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Whether every permission is granted. */
    public static boolean allGranted(Object host, Context context, String... permissions) {
        for (String permission : permissions) {
            if (!isGranted(context, permission)) {
                return false;
            }
        }
        return true;
    }

    /** The location permissions. */
    public static ArrayList<String> locationPermissions() {
        ArrayList<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        return permissions;
    }

    /** Requests from a fragment, with no rationale. */
    public static void request(Object host, Fragment fragment, PermissionResultCallback callback, List<String> permissions) {
        requestMissing(fragment.requireContext(), fragment.getChildFragmentManager(), null, callback, permissions);
    }

    /** Requests from a fragment, showing the rationale. */
    public static void request(Object host, Fragment fragment, String rationale, PermissionResultCallback callback, String... permissions) {
        requestMissing(fragment.requireContext(), fragment.getChildFragmentManager(), rationale, callback, Arrays.asList(permissions));
    }

    /** Requests from an activity, showing the rationale. */
    public static void request(Object host, FragmentActivity activity, String rationale, PermissionResultCallback callback, List<String> permissions) {
        requestMissing(activity, activity.getSupportFragmentManager(), rationale, callback, permissions);
    }

    /** Requests from an activity, showing the rationale. */
    public static void request(Object host, FragmentActivity activity, String rationale, PermissionResultCallback callback, String... permissions) {
        requestMissing(activity, activity.getSupportFragmentManager(), rationale, callback, Arrays.asList(permissions));
    }

    /** The storage permissions. */
    public static ArrayList<String> storagePermissions() {
        ArrayList<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return permissions;
    }

    private static void requestMissing(Context context, FragmentManager manager, String rationale,
                                       PermissionResultCallback callback, List<String> permissions) {
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (!isGranted(context, permission)) {
                missing.add(permission);
            }
        }
        // Everything already granted (or nothing asked): answer at once, no system dialog.
        if (missing.isEmpty()) {
            callback.onPermissionResult(true, missing);
            return;
        }
        if (!TextUtils.isEmpty(rationale)) {
            if (context instanceof BaseToolActivity) {
                ((BaseToolActivity) context).showPermissionTips(rationale);
            } else {
                Toast.makeText(context, rationale, Toast.LENGTH_LONG).show();
            }
        }
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = missing.toArray(new String[0]);
        fragment.callback = callback;
        manager.beginTransaction().add(fragment, REQUEST_TAG).commitAllowingStateLoss();
    }

    /**
     * Asks the system for the missing permissions once it is added, hands the answer to the
     * callback and removes itself.
     */
    public static final class RequestFragment extends Fragment {

        String[] permissions;
        PermissionResultCallback callback;

        private final ActivityResultLauncher<String[]> launcher = registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(), this::onResult);

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Recreated by the system: the callback is gone, so there is no one to answer.
            if (callback == null) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            launcher.launch(permissions);
        }

        private void onResult(Map<String, Boolean> result) {
            ArrayList<String> denied = new ArrayList<>();
            for (String permission : permissions) {
                if (!Boolean.TRUE.equals(result.get(permission))) {
                    denied.add(permission);
                }
            }
            PermissionResultCallback callback = this.callback;
            this.callback = null;
            if (isAdded()) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
            if (callback != null) {
                callback.onPermissionResult(denied.isEmpty(), denied);
            }
        }
    }
}
