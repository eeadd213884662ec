package app.listener;

import android.widget.Toast;
import com.valtatec.commonNet.model.BaseCodable;
import com.valtatec.commonNet.model.BaseModel;
import com.valtatec.jlridecar.ui.LoginActivity;
import error.HttpError;
import java.util.ArrayList;
import network.HttpCallback;

public final class LoginToastCallback implements HttpCallback {
    public final LoginActivity activity;

    public LoginToastCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void showMessage(String info) {
        Toast.makeText(this.activity, info, 0).show();
    }

    @Override
    public final void onSuccess(BaseCodable _ignore) {
        BaseModel _model = (BaseModel) _ignore;
        this.activity.smsCodeInput.countDownTimer.cancel();
    }

    @Override
    public final void onDataList(ArrayList list) {
    }

    @Override
    public final void onError(HttpError error) {
        Toast.makeText(this.activity, "网络错误", 0).show();
    }
}
