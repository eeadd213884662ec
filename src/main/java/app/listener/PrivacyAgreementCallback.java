/*
 * Agree hook that opens the privacy policy page through AgreeActivity.openWebPage, then dismisses
 * the exit dialog and shows the agreement dialog again.
 */
package app.listener;

import com.valtatec.jlridecar.ui.AgreeActivity;
import app.dialog.AgreementDialog;

public final  class PrivacyAgreementCallback implements AgreementDialog.OnAgreeListener {
    public final AgreeActivity activity;

    @Override
    public final  void  onAgree() {
        AgreeActivity.openWebPage(activity,"https://www.vendor.example/serviceContent/privacyPolicy.html","隐私政策");
        activity.exitDialog.dismiss();
        activity.agreeDialog.show();
    }
    public PrivacyAgreementCallback(AgreeActivity activity) {
        this.activity = activity;
    }
}
