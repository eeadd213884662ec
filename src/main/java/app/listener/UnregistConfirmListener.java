/*
 * Confirm action of the unregistration dialog. It closes the dialog, shows a "正在注销" message and
 * posts an empty JSON object to the unregistration endpoint. UnregistCallback then handles the
 * reply, and each of its outcomes calls dismissProgressDialog.
 */
package app.listener;

import app.api.ApiEndpoints;
import app.net.ApiClient;
import com.valtatec.commonNet.model.BaseModel;
import com.valtatec.jlridecar.ui.UnregistActivity;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import org.json.JSONObject;

public final class UnregistConfirmListener implements QMUIDialogAction.ActionListener {
    public final UnregistActivity activity;

    public UnregistConfirmListener(UnregistActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(QMUIDialog dialog, int index) {
        // The dialog is dismissed before the request starts, so it cannot be confirmed twice while
        // the request is under way.
        dialog.dismiss();

        UnregistActivity activity = this.activity;
        activity.showMessage("正在注销");
        // 注销
        ApiClient.postJson(ApiEndpoints.UNREGIST, new JSONObject(), BaseModel.class, new UnregistCallback(activity));
    }
}
