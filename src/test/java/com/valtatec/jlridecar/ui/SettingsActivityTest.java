package com.valtatec.jlridecar.ui;

import static com.valtatec.jlridecar.AppStart.await;
import static com.valtatec.jlridecar.AppStart.click;
import static com.valtatec.jlridecar.AppStart.nextScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.valtatec.jlridecar.AppStart;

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
        AppStart.endSession();
    }

    @BeforeClass
    public static void server() throws Exception {
        VendorApiServer vendor = AppStart.vendor();
        vendor.addUser("13800000005", "abc123");
    }

    /** Job 5: the entries open account deletion and the firmware update, six title taps debug mode; logout ends the session. */
    @Test
    public void settings() throws Exception {
        HomeActivity home = AppStart.loggedInHome("13800000005", "abc123");
        SettingsActivity settings = (SettingsActivity) AppStart.openSettingsMenu(home);
        assertEquals(View.VISIBLE, settings.logoutView.getVisibility());

        click(settings.findViewById(R.id.account));
        assertTrue(AppStart.next(settings) instanceof UnregistActivity);
        click(settings.findViewById(R.id.carSystemUpdate));
        assertTrue(AppStart.next(settings) instanceof SettingCheckForUpdatesActivity);
        View title = AppStart.findText(settings.findViewById(R.id.toolbar), settings.getString(R.string.settings_label));
        for (int i = 0; i < 5; i++) {
            click(title);
        }
        assertNull(nextScreen(settings));
        click(title);
        assertTrue(AppStart.next(settings) instanceof DebugModeActivity);

        DeviceConnectivityService service = BleConnectionManager.getInstance().service;
        service.reconnectBlocked = false;
        click(settings.logoutView);
        AppStart.clickDialogButton("确定");
        await("the screen to close", settings::isFinishing);
        assertNull(UserSession.instance.getUser());
        assertTrue(UserSession.instance.getToken().isEmpty());
        assertTrue("BLE disconnect asked", service.reconnectBlocked);
    }
}
