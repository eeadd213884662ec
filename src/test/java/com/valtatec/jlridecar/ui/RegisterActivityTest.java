package com.valtatec.jlridecar.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.valtatec.jlridecar.AppStart;
import com.valtatec.jlridecar.R;

import org.junit.Test;

import hosts.vendor.VendorApiServer;

public class RegisterActivityTest extends AppStart {

    /** Job 3: from the login screen, a new user registers with the SMS code; a bad password is refused first. */
    @Test
    public void registerWithSmsCode() throws Exception {
        String phone = "13800000003";
        VendorApiServer vendor = vendor();
        LoginActivity login = (LoginActivity) openSettingsMenu(startHome());
        click(login.registerButton);
        RegisterActivity register = (RegisterActivity) next(login);

        register.userInput.setText(phone);
        click(register.smsCodeInput.countDownButton);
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
        idleFor(1500);
        assertTrue(register.isFinishing());
    }
}
