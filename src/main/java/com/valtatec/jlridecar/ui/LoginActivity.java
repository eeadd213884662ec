/*
 * Login screen: initData binds the username, password and SMS code fields, the agreement checkbox
 * and text, and the buttons, then wires each click to a listener object built with a numeric
 * selector and this activity. The agreement text gets two clickable spans that open the terms of
 * service and privacy policy pages in a web view. When the screen was opened to add an account,
 * finish reports the outcome to the waiting AccountManager caller.
 */
package com.valtatec.jlridecar.ui;

import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.valtatec.commonNet.model.response.LoginResponse;
import com.valtatec.jlridecar.R;
import com.valtatec.jlridecar.widget.SmsCodeInputView;

import account.UserSession;
import permission.ui.BaseToolActivity;
import hint.HintClickListener;
import hint.ViewActionListener;
import app.listeners.ViewClickListener;
import playback.ui.ActionClickListener2;
import playback.ui.MultiClickListener;
import app.route.ClickHandler;


public class LoginActivity extends BaseToolActivity {
    public static final int DEFAULT_INT = 0;
    /**
     * 用户名输入框
     */
    public EditText userInput;

    public EditText passwordInput;
    /**
     * 用户协议勾选框
     */
    public CheckBox agreementCheckBox;
    /**
     * 用户协议文本
     */
    public TextView agreementText;

    public SmsCodeInputView smsCodeInput;
    /**
     * 登录按钮
     */
    public Button loginButton;
    /**
     * 注册按钮
     */
    public Button registerButton;

    public TextView loginWithCodeButton;
    public Integer loginMode = 1;


    @Override
    public final int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public final void initData(Bundle savedInstanceState) {
        userInput = findViewById(R.id.loginUserInput);
        passwordInput = findViewById(R.id.loginPasswordInput);
        agreementCheckBox = findViewById(R.id.loginUserAgreementCheckBox);
        agreementText = findViewById(R.id.loginUserAgreement);
        loginButton = findViewById(R.id.loginButton);
        registerButton = findViewById(R.id.registerBtn);
        loginWithCodeButton=findViewById(R.id.loginWithCodeButton);
        smsCodeInput=findViewById(R.id.loginSmsCode);

        // LinkMovementMethod is what makes the clickable spans respond to taps inside the
        // TextView.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());

        SpannableString spanString = new SpannableString("已阅读并同意《用户服务条款》和《隐私协议》");

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public final void onClick(View widget) {
                openWebPage("https://www.vendor.example/serviceContent/userAgreement.html", "用户政策");
            }

            @Override
            public final void updateDrawState(TextPaint ds) {
                // Overriding without calling the base drawing state gives blue link text and skips
                // the default underline.
                ds.setColor(Color.BLUE); // 设置文本颜色
            }
        };

        ClickableSpan clickableSpan2 = new ClickableSpan() {

            @Override
            public final void onClick(View widget) {
                openWebPage("https://www.vendor.example/serviceContent/privacyPolicy.html", "隐私协议");
            }

            @Override
            public final void updateDrawState(TextPaint ds) {
                ds.setColor(Color.BLUE);
            }

        };

        // In the 21-character agreement string, indices 6 to 13 are the bracketed service-terms
        // title and 15 to 20 the bracketed privacy title; the end index is exclusive, so 6+8 and
        // 15+6 cover exactly those titles including brackets.
        spanString.setSpan(clickableSpan, 6, 6 + 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(clickableSpan2, 15, 15 + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementText.setText(spanString);
        findViewById(R.id.loginBack).setOnClickListener(new MultiClickListener(2, this));
        findViewById(R.id.loginForget).setOnClickListener(new ActionClickListener2(3, this));

        loginWithCodeButton.setOnClickListener(new ViewActionListener(4, this));
        smsCodeInput.countDownButton.setOnClickListener(new ClickHandler(2, this));
        // 改变CheckBox的背景色
        agreementCheckBox.setButtonTintList(null);
        agreementCheckBox.setButtonTintMode(null);
        // Clearing tint list and mode lets the checkbox drawable show its own colours; the
        // blend-mode setter exists only from Android 10, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            agreementCheckBox.setButtonTintBlendMode(null);
        }

        registerButton.setOnClickListener(new ViewClickListener(5, this));

        loginButton.setOnClickListener(new HintClickListener(7, this));
    }

    /** Opened by the account authenticator: its caller gets the account logged in (added to the phone), or a cancel. */
    @Override
    public void finish() {
        // Present only when an account authenticator launched this screen; a normal launch skips
        // both branches and just finishes.
        AccountAuthenticatorResponse response = getIntent().getParcelableExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE);
        LoginResponse user = UserSession.instance.getUser();
        if (response != null && user != null) {
            // The account type is this app's package name, and the account is added without a
            // password or extra data.
            Account account = new Account(user.getUsername(), getPackageName());
            AccountManager.get(this).addAccountExplicitly(account, null, null);
            Bundle result = new Bundle();
            result.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
            result.putString(AccountManager.KEY_ACCOUNT_TYPE, account.type);
            response.onResult(result);
        } else if (response != null) {
            // Closing without a logged-in user tells the caller the request was canceled.
            response.onError(AccountManager.ERROR_CODE_CANCELED, "canceled");
        }
        super.finish();
    }
}
