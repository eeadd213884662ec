/*
 * Dismiss callback that finishes the registration activity, reached through the outer
 * RegisterResultCallback, after the success tip closes.
 */
package app.listener;

import permission.ui.BaseToolActivity;

public final class RegisterFinishCallback implements BaseToolActivity.DismissCallback {
    public final RegisterResultCallback outer;

    public RegisterFinishCallback(RegisterResultCallback outer) {
        this.outer = outer;
    }

    @Override
    public final void onDismiss() {
        this.outer.activity.finish();
    }
}
