/*
 * Sign-up screen. initData binds the user, password, SMS-code and agreement inputs to public
 * fields. It gives the back, SMS countdown and submit buttons listeners that each receive this
 * activity.
 */
package com.valtatec.jlridecar.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import app.listeners.DialogClickListener;
import app.bellano.Logger2;

import actions.SubmitClickListener;

import permission.ui.BaseToolActivity;

import com.valtatec.jlridecar.R;
import com.valtatec.jlridecar.widget.SmsCodeInputView;

import playback.ui.ActionClickListener;

public class RegisterActivity extends BaseToolActivity implements View.OnClickListener {

    @Override
    public final int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public void onClick(View v) {
        Logger2.print("事件点击");
    }

    @Override
    public final void initData(Bundle savedInstanceState) {
        userInput = findViewById(R.id.RegisterUserInput);
        pwdInput = findViewById(R.id.RegisterPwd);
        smsCodeInput = findViewById(R.id.smsCode);
        agreementCheckBox = findViewById(R.id.registerUserAgreementCheckBox);

        findViewById(R.id.registerBackButton).setOnClickListener(new DialogClickListener(2, this));
        // The countdown button belongs to SmsCodeInputView, so smsCodeInput must be bound before
        // this line runs.
        smsCodeInput.countDownButton.setOnClickListener(new ActionClickListener(this, 1));

        findViewById(R.id.registerSubmitButton).setOnClickListener(new SubmitClickListener(4, this));
    }

    public static final int defaultCode = 0;
    public EditText userInput;
    public EditText pwdInput;
    public CheckBox agreementCheckBox;
    public SmsCodeInputView smsCodeInput;
}
