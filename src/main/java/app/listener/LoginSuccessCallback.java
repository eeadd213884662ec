/*
 * First step of login. On success it saves the returned access token to preferences and to the
 * session cache, then requests the user info. That request carries LoginWithTokenCallback together
 * with this response. The progress dialog stays open across both requests; failures close it and
 * show a tip.
 */
package app.listener;

import account.UserSession;
import app.api.ApiEndpoints;
import app.net.ApiClient;
import com.valtatec.commonNet.model.BaseCodable;
import com.valtatec.commonNet.model.request.LoginSendModel;
import com.valtatec.commonNet.model.response.LoginResponse;
import com.valtatec.commonNet.model.response.LoginWithTokenResponse;
import com.valtatec.jlridecar.ui.LoginActivity;
import com.androidnetworking.error.ANError;
import java.util.ArrayList;
import app.callback.HttpCallback;
import app.prefs.AppPreferenceHolder;

public final class LoginSuccessCallback implements HttpCallback {
    public final LoginActivity activity;
    public final LoginSendModel model;

    public LoginSuccessCallback(LoginActivity activity, LoginSendModel model) {
        this.activity = activity;
        this.model = model;
    }

    @Override
    public final void onFailure(String info) {
        this.activity.dismissProgressDialog();
        this.activity.showInfoTip(info);
    }

    @Override
    public final void onSuccess(BaseCodable _ignore) {
        // The cast requires a LoginWithTokenResponse. The same object is handed to
        // LoginWithTokenCallback, which saves its token again once the user info arrives.
        LoginWithTokenResponse _model = (LoginWithTokenResponse) _ignore;
        // save
        UserSession session = UserSession.instance;
        String token = _model.getAccess_token();
        AppPreferenceHolder store = AppPreferenceHolder.instance;
        String key = session.tokenKey;
        // A null token removes the stored key instead of writing null, so no earlier token value
        // remains.
        if (token == null) {
            store.remove(key);
        } else {
            store.put(key, token);
        }
        // The in-memory copy is set to the same value as the stored one, including null.
        session.cachedToken = token;

        // request for user info
        ApiClient.getModel(ApiEndpoints.USERINFO, new UserInfoRequestModel(), LoginResponse.class, new LoginWithTokenCallback(this, _model));
    }

    @Override
    public final void onListSuccess(ArrayList list) {
    }

    /**
     * A network error ends the login attempt here, and no user-info request is sent.
     */
    @Override
    public final void onError(ANError error) {
        this.activity.dismissProgressDialog();
        this.activity.showInfoTip("网络错误");
    }
}
