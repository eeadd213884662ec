package com.valtatec.jlridecar.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.valtatec.jlridecar.AppStart;
import com.valtatec.jlridecar.R;

import org.junit.Test;

import account.UserSession;
import hosts.vendor.VendorApiServer;

public class ForgetPwdActivityTest extends AppStart {

    /** Job 4: reset a forgotten password (code, pattern and confirmation checks), then log in with the new one. */
    @Test
    public void resetForgottenPassword() throws Exception {
        String phone = "13800000004";
        VendorApiServer vendor = vendor();
        vendor.addUser(phone, "abc123");
        LoginActivity login = (LoginActivity) openSettingsMenu(startHome());
        click(login.findViewById(R.id.loginForget));
        ForgetPwdActivity forget = (ForgetPwdActivity) next(login);
        View submit = forget.findViewById(R.id.forgetSubmitButton);

        forget.userInput.setText(phone);
        forget.pwdInput.setText("xyz789");
        forget.confirmPwdInput.setText("xyz789");
        click(submit);
        assertEquals("验证码不能为空", String.valueOf(forget.smsCodeView.smsCodeInput.getError()));

        click(forget.smsCodeView.countDownButton);
        await("the code", () -> vendor.smsCode(phone, VendorApiServer.CODE_RESET) != null);
        forget.smsCodeView.smsCodeInput.setText(vendor.smsCode(phone, VendorApiServer.CODE_RESET));
        forget.pwdInput.setText("789xyz");
        click(submit);
        assertEquals(forget.getString(R.string.password_style), String.valueOf(forget.pwdInput.getError()));
        forget.pwdInput.setText("xyz789");
        forget.confirmPwdInput.setText("xyz788");
        click(submit);
        assertEquals("两次密码输入不一致", String.valueOf(forget.confirmPwdInput.getError()));

        forget.confirmPwdInput.setText("xyz789");
        click(submit);
        await("the tip", () -> dialogShows("修改成功"));
        idleFor(1500);
        assertTrue(forget.isFinishing());

        logIn(login, phone, "xyz789");
        assertEquals(phone, UserSession.instance.getUser().getUsername());
    }
}
