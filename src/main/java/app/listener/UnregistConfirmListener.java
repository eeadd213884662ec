package app.listener;

import api.ApiEndpoints;
import app.net.ApiClient;
import com.valtatec.commonNet.model.BaseModel;
import com.valtatec.jlridecar.ui.UnregistActivity;
import dialog.AlertDialog2;
import dialog.ConfirmDialog;
import org.json.JSONObject;

public final class UnregistConfirmListener implements ConfirmDialog.ActionListener {
    public final UnregistActivity activity;

    public UnregistConfirmListener(UnregistActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm(AlertDialog2 dialog) {
        dialog.dismiss();

        UnregistActivity activity = this.activity;
        activity.showMessage("正在注销");
        // 注销
        ApiClient.requestJson(ApiEndpoints.UNREGIST, new JSONObject(), BaseModel.class, new UnregistCallback(activity));
    }
}
