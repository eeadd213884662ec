/*
 * Dialog button handler that posts a logout request as JSON built from a new LoginSendModel.
 * LogoutCallback receives the reply and, on success or failure, signs out locally, drops the BLE
 * link and closes SettingsActivity.
 */
package app.listener;

import android.content.DialogInterface;

import app.api.ApiEndpoints;
import app.net.ApiClient;
import com.valtatec.commonNet.model.BaseModel;
import com.valtatec.commonNet.model.request.LoginSendModel;
import com.valtatec.jlridecar.ui.SettingsActivity;

public final  class SettingsLogoutListener  implements  DialogInterface.OnClickListener  {
    public final SettingsActivity activity;
    public SettingsLogoutListener(SettingsActivity activity) {
        this.activity = activity;
    }
    @Override
    public  final void onClick(DialogInterface dialogInterface, int i) {
        BaseModel model = new LoginSendModel();
        ApiClient.postJson(ApiEndpoints.LOGOUT, model.jsonObject(), BaseModel.class, new LogoutCallback(activity));
    }
}
