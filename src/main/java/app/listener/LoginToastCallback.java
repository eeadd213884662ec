/*
 * Handles the reply to the SMS code request on the login screen. Success starts the countdown on
 * the code input's button. Failures appear as short Toasts, duration 0 (LENGTH_SHORT), not as info
 * tips.
 */
package app.listener;

import android.widget.Toast;
import com.valtatec.commonNet.model.BaseCodable;
import com.valtatec.commonNet.model.BaseModel;
import com.valtatec.jlridecar.ui.LoginActivity;
import com.androidnetworking.error.ANError;
import java.util.ArrayList;
import app.callback.HttpCallback;

public final class LoginToastCallback implements HttpCallback {
    public final LoginActivity activity;

    public LoginToastCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(String info) {
        // Shows the server-supplied message text unchanged.
        Toast.makeText(this.activity, info, 0).show();
    }

    @Override
    public final void onSuccess(BaseCodable _ignore) {
        BaseModel _model = (BaseModel) _ignore;
        // The cast requires a BaseModel. The countdown starts only after the server has accepted
        // the request.
        this.activity.smsCodeInput.countDownButton.startCountDown();
    }

    @Override
    public final void onListSuccess(ArrayList list) {
    }

    @Override
    public final void onError(ANError error) {
        // Fixed "网络错误" text; the ANError details are not shown.
        Toast.makeText(this.activity, "网络错误", 0).show();
    }
}
