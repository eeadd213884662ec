package com.valtatec.jlridecar.ui;

import static com.valtatec.jlridecar.AppStart.await;
import static com.valtatec.jlridecar.AppStart.click;
import static com.valtatec.jlridecar.AppStart.dialogShows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.valtatec.jlridecar.AppStart;

import android.os.Looper;

import com.valtatec.jlridecar.R;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import hosts.vendor.VendorApiServer;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    private static VendorApiServer vendor;

    @BeforeClass
    public static void server() throws Exception {
        vendor = AppStart.vendor();
    }

    /** Job 3: from the login screen, a new user registers with the SMS code; a bad password is refused first. */
    @Test
    public void registerWithSmsCode() throws Exception {
        LoginActivity login = (LoginActivity) AppStart.openSettingsMenu(AppStart.startHome());
        click(login.registerButton);
        RegisterActivity register = (RegisterActivity) AppStart.next(login);

        register.userInput.setText("13800000003");
        click(register.smsCodeInput.countDownButton);
        String phone = "13800000003";
        await("the code", () -> vendor.smsCode(phone, VendorApiServer.CODE_REGISTER) != null);
        register.smsCodeInput.smsCodeInput.setText(vendor.smsCode(phone, VendorApiServer.CODE_REGISTER));
        register.agreementCheckBox.setChecked(true);
        register.pwdInput.setText("123456");
        click(register.findViewById(R.id.registerSubmitButton));
        assertEquals(register.getString(R.string.password_style), String.valueOf(register.pwdInput.getError()));
        assertFalse(vendor.hasUser(phone));

        register.pwdInput.setText("abc123");
        click(register.findViewById(R.id.registerSubmitButton));
        await("the tip", () -> dialogShows("注册成功"));
        assertTrue(vendor.hasUser(phone));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(register.isFinishing());
    }
}
