/*
 * Handles the firmware OTA check reply on the home screen. When the response says the firmware is
 * not current, it shows the update dialog. Failures and network errors cause nothing to happen.
 */
package app.listener;

import com.valtatec.commonNet.model.BaseCodable;
import com.valtatec.commonNet.model.response.CheckOTAResponse;
import com.valtatec.jlridecar.ui.HomeActivity;
import com.androidnetworking.error.ANError;
import java.util.ArrayList;
import app.callback.HttpCallback;

public final class OtaCheckCallback implements HttpCallback {
    public final HomeActivity activity;

    public OtaCheckCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(String info) {
    }

    @Override
    public final void onSuccess(BaseCodable _ignore) {
        // The cast requires a CheckOTAResponse. A dialog appears only when isNew is false.
        CheckOTAResponse _model = (CheckOTAResponse) _ignore;
        // 固件需要更新
        if (!_model.isNew) {
            // show dialog
            this.activity.showUpdateDialog();
        }
    }

    @Override
    public final void onListSuccess(ArrayList list) {
    }

    @Override
    public final void onError(ANError error) {
    }
}
