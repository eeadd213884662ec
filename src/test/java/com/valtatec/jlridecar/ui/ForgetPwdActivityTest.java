package com.valtatec.jlridecar.ui;

import static com.valtatec.jlridecar.AppStart.await;
import static com.valtatec.jlridecar.AppStart.click;
import static com.valtatec.jlridecar.AppStart.dialogShows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.valtatec.jlridecar.AppStart;

import android.os.Looper;
import android.view.View;

import com.valtatec.jlridecar.R;

import java.time.Duration;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import account.UserSession;
import hosts.vendor.VendorApiServer;

@RunWith(RobolectricTestRunner.class)
public class ForgetPwdActivityTest {
    private static VendorApiServer vendor;

    @After
    public void endSession() {
        AppStart.endSession();
    }

    @BeforeClass
    public static void server() throws Exception {
        vendor = AppStart.vendor();
    }

    /** Job 4: reset a forgotten password (code, pattern and confirmation checks), then log in with the new one. */
    @Test
    public void resetForgottenPassword() throws Exception {
        String phone = "13800000004";
        vendor.addUser(phone, "abc123");
        LoginActivity login = (LoginActivity) AppStart.openSettingsMenu(AppStart.startHome());
        click(login.findViewById(R.id.loginForget));
        ForgetPwdActivity forget = (ForgetPwdActivity) AppStart.next(login);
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
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(forget.isFinishing());

        login.userInput.setText(phone);
        login.passwordInput.setText("xyz789");
        login.agreementCheckBox.setChecked(true);
        click(login.loginButton);
        await("logged in with the new password", login::isFinishing);
        assertEquals(phone, UserSession.instance.getUser().getUsername());
    }
}
