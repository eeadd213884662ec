/*
 * Second step of login, run after the user-info request that LoginSuccessCallback issued. On
 * success it closes the progress dialog, removes any stored password, saves again the token from
 * the first step's response, stores the user in the session and finishes the login activity. On
 * failure or error it only closes the dialog and shows a tip. The token saved in the first step is
 * left in place.
 */
package app.listener;

import account.UserSession;
import com.valtatec.commonNet.model.BaseCodable;
import com.valtatec.commonNet.model.response.LoginResponse;
import com.valtatec.commonNet.model.response.LoginWithTokenResponse;
import com.androidnetworking.error.ANError;
import java.util.ArrayList;
import app.callback.HttpCallback;
import app.prefs.AppPreferenceHolder;

public final class LoginWithTokenCallback implements HttpCallback {
    public final LoginSuccessCallback outer;
    // save for callback
    public final LoginWithTokenResponse response;

    public LoginWithTokenCallback(LoginSuccessCallback outer, LoginWithTokenResponse response) {
        this.outer = outer;
        this.response = response;
    }

    @Override
    public final void onFailure(String info) {
        this.outer.activity.dismissProgressDialog();
        this.outer.activity.showInfoTip(info);
    }

    @Override
    public final void onSuccess(BaseCodable result) {
        // The cast requires a LoginResponse.
        LoginResponse loginResponse = (LoginResponse) result;
        this.outer.activity.dismissProgressDialog();

        // clear any stored pwd
        AppPreferenceHolder.instance.remove(UserSession.instance.passwordKey);

        // store token
        UserSession session = UserSession.instance;
        // The token is read from the first-step response, not from the user-info result.
        String token = response.getAccess_token();
        AppPreferenceHolder store = AppPreferenceHolder.instance;
        String key = session.tokenKey;
        // A null token clears the stored key, matching the rule in the first step.
        if (token == null) {
            store.remove(key);
        } else {
            store.put(key, token);
        }
        session.cachedToken = token;

        // save
        UserSession.instance.setUser(loginResponse);
        // The activity finishes last, after the token and the user have both been saved.
        this.outer.activity.finish();
    }

    @Override
    public final void onListSuccess(ArrayList list) {
    }

    @Override
    public final void onError(ANError error) {
        this.outer.activity.dismissProgressDialog();
        this.outer.activity.showInfoTip("网络错误");
    }
}
