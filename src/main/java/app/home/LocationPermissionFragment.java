/*
 * Requests coarse and fine location permissions through the permission fragment base and shows a
 * Chinese rationale, with a selection panel as its presenter. Once the check completes, it passes
 * control to the permission helper to show the next child fragment. Key events reach the panel
 * only after the request has been made.
 */
package app.home;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.NonNull;

import permission.PermissionHelper;
import com.valtatec.jlridecar.ui.HomeActivity;

import app.listeners.FragmentShowListener;
import permission.ui.PermissionFragment;

import java.util.ArrayList;

public class LocationPermissionFragment extends PermissionFragment implements HomeActivity.KeyEventHandler {
    /**
     * Double-brace initialisation builds an anonymous ArrayList subclass, and this order is the
     * order handed to the permission request.
     */
    public static final ArrayList<String> locationPermissions = new ArrayList<String>() {{
        add("android.permission.ACCESS_COARSE_LOCATION");
        add("android.permission.ACCESS_FINE_LOCATION");
    }};
    public SelectionPanel content;
    public HomeActivity.HomeTabListener homeListener;

    @NonNull @Override public SelectionPanel createPresenter(final Bundle state) {
        SelectionPanel selectionPanel = new SelectionPanel();
        if (null != state) selectionPanel.setArguments(state);
        // Kept so that key events can be forwarded to this panel.
        return this.content = selectionPanel;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Returns false, leaving the key to the host, until permissions are requested and the
        // panel exists.
        return requested && null != content && content.dispatchKeyEvent(event);
    }

    @Override
    public void onPermissionDenied () {

    }

    @Override
    public String getRationaleMessage () {
        return "悦途正在向您获取“定位”权限，同意后，app将为您提供精确搜索和导航服务";
    }

    @Override
    public String[] getPermissions () {
        return locationPermissions.toArray(new String[locationPermissions.size()]);
    }

    @Override
    public void onPermissionChecked (PermissionFragment from) {
        // Throws IllegalStateException if the fragment is detached, before the next fragment is
        // shown.
        requireContext();
        PermissionHelper.showChildFragment(new FragmentShowListener(from));
    }
}
