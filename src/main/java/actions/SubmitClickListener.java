package actions;

import android.view.View;

import com.valtatec.commonNet.model.BaseModel;
import com.valtatec.commonNet.model.request.LoginSendModel;
import com.valtatec.jlridecar.R;
import com.valtatec.jlridecar.ui.RegisterActivity;

import java.util.regex.Pattern;

import app.api.ApiEndpoints;
import app.listener.RegisterResultCallback;
import app.net.ApiClient;

/**
 * kind 4 (the only kind the code creates): the register screen's submit. The checks run in order
 * and stop at the first failure; the request goes out only when all pass.
 */
public final class SubmitClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public SubmitClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        RegisterActivity activity = (RegisterActivity) target;
        String phone = activity.userInput.getText().toString();
        String smsCode = activity.smsCodeInput.getSmsCode();
        String password = activity.pwdInput.getText().toString();
        if (phone.isEmpty()) {
            activity.userInput.requestFocus();
            activity.userInput.setError(activity.getString(R.string.phone_number_needed));
        } else if (phone.length() != 11 || !Pattern.matches("^1[3-9]\\d{9}$", phone)) {
            activity.userInput.requestFocus();
            activity.userInput.setError(activity.getString(R.string.phone_number_error));
        } else if (smsCode.isEmpty()) {
            activity.smsCodeInput.smsCodeInput.requestFocus();
            activity.smsCodeInput.smsCodeInput.setError("验证码不能为空");
        } else if (password.isEmpty()) {
            activity.pwdInput.requestFocus();
            activity.pwdInput.setError(activity.getString(R.string.password_needed));
        } else if (!Pattern.matches("^[a-zA-Z]\\w{5,11}$", password)) {
            activity.pwdInput.requestFocus();
            activity.pwdInput.setError(activity.getString(R.string.password_style));
        } else if (!activity.agreementCheckBox.isChecked()) {
            activity.showInfoTip("请先阅读并同意用户协议");
        } else {
            LoginSendModel model = new LoginSendModel();
            model.setMobile(phone);
            model.setPassword(password);
            model.setCode(smsCode);
            activity.showMessage("正在注册");
            ApiClient.postJson(ApiEndpoints.REGIST, model.jsonObject(), BaseModel.class, new RegisterResultCallback(activity));
        }
    }
}
