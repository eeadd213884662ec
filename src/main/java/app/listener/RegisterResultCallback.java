package app.listener;

import com.valtatec.commonNet.model.BaseCodable;
import com.valtatec.commonNet.model.BaseModel;
import com.valtatec.jlridecar.ui.RegisterActivity;
import error.HttpError;
import java.util.ArrayList;
import network.HttpCallback;

public final class RegisterResultCallback implements HttpCallback {
    public final RegisterActivity activity;

    public RegisterResultCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void showMessage(String info) {
        this.activity.dismissProgressDialog();
        this.activity.showInfoTip(info);
    }

    @Override
    public final void onSuccess(BaseCodable _ignore) {
        BaseModel _model = (BaseModel) _ignore;
        this.activity.dismissProgressDialog();
        this.activity.showTipThenCallback("注册成功", new RegisterFinishCallback(this));
    }

    @Override
    public final void onDataList(ArrayList list) {
    }

    @Override
    public final void onError(HttpError error) {
        this.activity.dismissProgressDialog();
        this.activity.showInfoTip("网络错误");
    }
}
