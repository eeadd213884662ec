/*
 * A password-reset screen: initData binds the account, new password, confirmation and SMS-code
 * inputs and attaches click listeners to the back button, the SMS countdown button and submit.
 * Each listener gets a numeric code and this activity, and the class itself reads no input.
 */
package com.valtatec.jlridecar.ui;

import android.os.Bundle;
import android.widget.EditText;

import com.valtatec.jlridecar.R;
import com.valtatec.jlridecar.widget.SmsCodeInputView;

import app.home.ClickDispatcher;

import playback.ui.DispatchClickListener;

import permission.ui.BaseToolActivity;

import playback.ui.SwitchClickListener;

public class ForgetPwdActivity extends BaseToolActivity {
    public static final int DEFAULT_VALUE = 0;
    public EditText userInput;
    public EditText pwdInput;
    public EditText confirmPwdInput;
    public SmsCodeInputView smsCodeView;
    @Override
    public final int getLayoutId() {
        return R.layout.activity_forget_pwd;
    }
    @Override
    public final void initData(Bundle bundle) {
        findViewById(R.id.forgetBackButton).setOnClickListener(new DispatchClickListener(3, this));
        userInput = findViewById(R.id.forgetUserInput);
        pwdInput = findViewById(R.id.forgetPwd);
        confirmPwdInput = findViewById(R.id.forgetAgainPwd);
        smsCodeView = findViewById(R.id.forgetSmsCode);
        // The listener goes on the view's countDownButton field, not on the SMS view itself.
        smsCodeView.countDownButton.setOnClickListener(new ClickDispatcher(2, this));
        findViewById(R.id.forgetSubmitButton).setOnClickListener(new SwitchClickListener(5, this));

    }
}
