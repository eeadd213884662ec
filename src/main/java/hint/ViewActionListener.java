package hint;

import android.view.View;

import com.valtatec.jlridecar.ui.LoginActivity;

/**
 * kind 4 (the only kind the code creates): the login screen's switch between password login
 * (loginMode 1) and SMS code login (loginMode 2), showing the matching input.
 */
public final class ViewActionListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ViewActionListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        LoginActivity activity = (LoginActivity) target;
        boolean toCode = activity.loginMode == 1;
        activity.loginMode = toCode ? 2 : 1;
        activity.passwordInput.setVisibility(toCode ? View.GONE : View.VISIBLE);
        activity.smsCodeInput.setVisibility(toCode ? View.VISIBLE : View.GONE);
        activity.loginWithCodeButton.setText(toCode ? "密码登录" : "验证码登录");
    }
}
