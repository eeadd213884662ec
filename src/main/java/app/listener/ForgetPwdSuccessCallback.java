/*
 * Handles the reply to the password reset request. Every outcome first closes the progress dialog.
 * Success shows "修改成功" and then, through FinishCallback, finishes the activity once that tip is
 * dismissed.
 */
package app.listener;

import com.valtatec.commonNet.model.BaseCodable;
import com.valtatec.commonNet.model.BaseModel;
import com.valtatec.jlridecar.ui.ForgetPwdActivity;
import com.androidnetworking.error.ANError;
import java.util.ArrayList;
import app.callback.HttpCallback;

public final class ForgetPwdSuccessCallback implements HttpCallback {
    public final ForgetPwdActivity activity;

    public ForgetPwdSuccessCallback(ForgetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(String info) {
        this.activity.dismissProgressDialog();
        this.activity.showInfoTip(info);
    }

    @Override
    public final void onSuccess(BaseCodable _ignore) {
        BaseModel _model = (BaseModel) _ignore;
        this.activity.dismissProgressDialog();
        // The activity finishes only after the tip closes, not right away.
        this.activity.showTipThenCallback("修改成功", new FinishCallback(this));
    }

    @Override
    public final void onListSuccess(ArrayList list) {
    }

    /**
     * A network-level error shows a fixed text instead of details from the ANError.
     */
    @Override
    public final void onError(ANError error) {
        this.activity.dismissProgressDialog();
        this.activity.showInfoTip("网络错误");
    }
}
