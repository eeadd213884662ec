package app.home;

import android.view.View;

import com.valtatec.commonNet.model.BaseModel;
import com.valtatec.commonNet.model.request.SendCodeModel;
import com.valtatec.jlridecar.R;
import com.valtatec.jlridecar.ui.ForgetPwdActivity;

import java.util.regex.Pattern;

import app.api.ApiEndpoints;
import app.listener.ForgetPwdRequestCallback;
import app.net.ApiClient;

/**
 * kind 2 (the only kind the code creates): the reset password screen's send-code button. The code
 * is asked for (type 2) only for a non-empty number that passes both checks.
 */
public final class ClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        ForgetPwdActivity activity = (ForgetPwdActivity) target;
        String phoneNumber = activity.userInput.getText().toString();
        if (phoneNumber.isEmpty()) {
            activity.userInput.requestFocus();
            activity.userInput.setError(activity.getString(R.string.phone_number_needed));
        } else if (phoneNumber.length() != 11 || !Pattern.matches("^1[3-9]\\d{9}$", phoneNumber)) {
            activity.userInput.requestFocus();
            activity.userInput.setError(activity.getString(R.string.phone_number_error));
        } else {
            SendCodeModel entity = new SendCodeModel();
            entity.setMobile(phoneNumber);
            entity.setType(2);
            ApiClient.postJson(ApiEndpoints.FORGETCODE, entity.jsonObject(), BaseModel.class, new ForgetPwdRequestCallback(activity));
        }
    }
}
