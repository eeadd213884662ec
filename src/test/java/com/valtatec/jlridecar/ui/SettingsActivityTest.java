package com.valtatec.jlridecar.ui;

import static com.valtatec.jlridecar.ui.AccountFlow.await;
import static com.valtatec.jlridecar.ui.AccountFlow.click;
import static com.valtatec.jlridecar.ui.AccountFlow.nextScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.valtatec.jlridecar.R;
import com.valtatec.jlridecar.service.BleConnectionManager;
import com.valtatec.jlridecar.service.DeviceConnectivityService;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import account.UserSession;
import hosts.vendor.VendorApiServer;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @After
    public void endSession() {
        AccountFlow.endSession();
    }

    @BeforeClass
    public static void server() throws Exception {
        VendorApiServer vendor = AccountFlow.vendor();
        vendor.addUser("13800000005", "abc123");
    }

    /** Job 5: the entries open account deletion and the firmware update, six title taps debug mode; logout ends the session. */
    @Test
    public void settings() throws Exception {
        HomeActivity home = AccountFlow.loggedInHome("13800000005", "abc123");
        SettingsActivity settings = (SettingsActivity) AccountFlow.openSettingsMenu(home);
        assertEquals(View.VISIBLE, settings.logoutView.getVisibility());

        click(settings.findViewById(R.id.account));
        assertTrue(AccountFlow.next(settings) instanceof UnregistActivity);
        click(settings.findViewById(R.id.carSystemUpdate));
        assertTrue(AccountFlow.next(settings) instanceof SettingCheckForUpdatesActivity);
        View title = AccountFlow.findText(settings.findViewById(R.id.toolbar), settings.getString(R.string.settings_label));
        for (int i = 0; i < 5; i++) {
            click(title);
        }
        assertNull(nextScreen(settings));
        click(title);
        assertTrue(AccountFlow.next(settings) instanceof DebugModeActivity);

        DeviceConnectivityService service = BleConnectionManager.getInstance().service;
        service.reconnectBlocked = false;
        click(settings.logoutView);
        AccountFlow.clickDialogButton("确定");
        await("the screen to close", settings::isFinishing);
        assertNull(UserSession.instance.getUser());
        assertTrue(UserSession.instance.getToken().isEmpty());
        assertTrue("BLE disconnect asked", service.reconnectBlocked);
    }
}
