package app.listener;

import account.UserSession;
import com.valtatec.commonNet.model.BaseCodable;
import com.valtatec.commonNet.model.BaseModel;
import com.valtatec.jlridecar.ui.UnregistActivity;
import error.HttpError;
import java.util.ArrayList;
import network.HttpCallback;

public final class UnregistCallback implements HttpCallback {
    public final UnregistActivity activity;

    public UnregistCallback(UnregistActivity activity) {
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
        UserSession.instance.logout();
        this.activity.finish();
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
