/*
 * Handles refusal in the agreement dialog by closing it and showing AgreeActivity's exit
 * confirmation dialog; nothing is saved.
 */
package app.listener;

import com.valtatec.jlridecar.ui.AgreeActivity;
import app.dialog.AgreementDialog;

public final  class AgreementDisagreeCallback implements AgreementDialog.OnDisagreeListener {
    public final AgreeActivity activity;

    @Override
    public final  void  onDisagree() {
        activity.agreeDialog.dismiss();
        //拒绝后弹出退出APP确认框
        activity.exitDialog.show();

    }
    public AgreementDisagreeCallback(AgreeActivity activity) {
        this.activity = activity;
    }
}
