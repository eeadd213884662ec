package handlers;

import java.util.ArrayList;

import permission.ui.PermissionFragment;
import result.PermissionResultCallback;

/**
 * A permission callback (merged lambda class); kind picks the action and owner is what it acts
 * on. Kind 4: a PermissionFragment's own request, answered through its checked/denied callbacks.
 */
public final class ResultHandler implements PermissionResultCallback {

    public final int kind;
    public final Object owner;

    public ResultHandler(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onPermissionResult(boolean allGranted, ArrayList<String> denied) {
        switch (kind) {
            case 4: {
                PermissionFragment fragment = (PermissionFragment) owner;
                if (allGranted) {
                    fragment.onPermissionChecked(fragment);
                } else {
                    fragment.onPermissionDenied();
                }
                break;
            }
            default:
                break;
        }
    }
}
