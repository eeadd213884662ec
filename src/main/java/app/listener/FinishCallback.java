/*
 * Dismiss callback that finishes the forgot-password activity, reached through the outer
 * ForgetPwdSuccessCallback, once the success tip closes.
 */
package app.listener;

import permission.ui.BaseToolActivity;

public final class FinishCallback implements BaseToolActivity.DismissCallback {
    public final ForgetPwdSuccessCallback outer;

    public FinishCallback(ForgetPwdSuccessCallback outer) {
        this.outer = outer;
    }

    @Override
    public final void onDismiss() {
        outer.activity.finish();
    }
}
