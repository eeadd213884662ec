/*
 * Confirms leaving from the exit dialog by dismissing it and finishing AgreeActivity, wired to the
 * dialog's disagree hook.
 */
package app.listener;

import com.valtatec.jlridecar.ui.AgreeActivity;
import app.dialog.AgreementDialog;

public final  class AgreementExitCallback implements AgreementDialog.OnDisagreeListener {
    public final AgreeActivity activity;

    @Override
    public final  void  onDisagree() {
        //退出app
        activity.exitDialog.dismiss();
        activity.finish();

    }
    public AgreementExitCallback(AgreeActivity activity) {
        this.activity = activity;
    }
}
