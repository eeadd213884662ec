package com.valtatec.jlridecar.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.valtatec.jlridecar.AppStart;
import com.valtatec.jlridecar.R;
import com.valtatec.jlridecar.widget.CountDownButton;

import org.junit.Test;

import account.UserSession;
import hosts.vendor.VendorApiServer;

public class LoginActivityTest extends AppStart {

    /** Job 1: from the My-vehicle tab's settings menu, a wrong password shows the server's message, the right one logs in. */
    @Test
    public void logInWithPassword() throws Exception {
        vendor().addUser("13800000001", "abc123");
        LoginActivity login = (LoginActivity) openSettingsMenu(startHome());
        login.userInput.setText("13800000001");
        login.passwordInput.setText("wrong1");
        login.agreementCheckBox.setChecked(true);
        click(login.loginButton);
        await("the server's message", () -> dialogShows("手机号或密码错误"));
        assertNull(UserSession.instance.getUser());

        logIn(login, "13800000001", "abc123");
        newProcess(); // what a new start reads: the stored session
        assertEquals("13800000001", UserSession.instance.getUser().getUsername());
        assertFalse(UserSession.instance.getToken().isEmpty());
    }

    /** Job 2: switch to SMS login, the phone checks stop bad numbers, the code sent logs the user in. */
    @Test
    public void logInWithSmsCode() throws Exception {
        VendorApiServer vendor = vendor();
        vendor.addUser("13800000002", "abc123");
        LoginActivity login = (LoginActivity) openSettingsMenu(startHome());
        click(login.loginWithCodeButton);
        assertEquals(View.VISIBLE, login.smsCodeInput.getVisibility());
        assertEquals(View.GONE, login.passwordInput.getVisibility());

        CountDownButton send = login.smsCodeInput.countDownButton;
        String[][] checks = {{"", login.getString(R.string.phone_number_needed)},
                {"1380000000", login.getString(R.string.phone_number_error)},
                {"12800000002", login.getString(R.string.phone_number_error)}};
        for (String[] check : checks) {
            login.userInput.setText(check[0]);
            click(send);
            assertEquals(check[1], String.valueOf(login.userInput.getError()));
        }
        assertTrue("no code asked", send.isEnabled());

        login.userInput.setText("13800000002");
        click(send);
        await("the code and the countdown", () -> vendor.smsCode("13800000002", VendorApiServer.CODE_LOGIN) != null
                && !send.isEnabled());
        login.smsCodeInput.smsCodeInput.setText(vendor.smsCode("13800000002", VendorApiServer.CODE_LOGIN));
        login.agreementCheckBox.setChecked(true);
        click(login.loginButton);
        await("the screen to close", login::isFinishing);
        assertEquals("13800000002", UserSession.instance.getUser().getUsername());
    }
}
