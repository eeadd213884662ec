package com.valtatec.jlridecar.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.valtatec.jlridecar.AppStart;
import com.valtatec.jlridecar.R;
import com.valtatec.jlridecar.service.BleConnectionManager;
import com.valtatec.jlridecar.service.DeviceConnectivityService;

import org.junit.Test;

import account.UserSession;

public class SettingsActivityTest extends AppStart {

    /** Job 5: the entries open account deletion and the firmware update, six title taps debug mode; logout ends the session. */
    @Test
    public void settings() throws Exception {
        vendor().addUser("13800000005", "abc123");
        SettingsActivity settings = (SettingsActivity) openSettingsMenu(loggedInHome("13800000005", "abc123"));
        assertEquals(View.VISIBLE, settings.logoutView.getVisibility());

        click(settings.findViewById(R.id.account));
        assertTrue(next(settings) instanceof UnregistActivity);
        click(settings.findViewById(R.id.carSystemUpdate));
        assertTrue(next(settings) instanceof SettingCheckForUpdatesActivity);
        View title = findText(settings.findViewById(R.id.toolbar), settings.getString(R.string.settings_label));
        for (int i = 0; i < 5; i++) {
            click(title);
        }
        assertNull(nextIntent());
        click(title);
        assertTrue(next(settings) instanceof DebugModeActivity);

        DeviceConnectivityService service = BleConnectionManager.getInstance().service;
        service.reconnectBlocked = false;
        click(settings.logoutView);
        clickDialogButton("确定");
        await("the screen to close", settings::isFinishing);
        assertNull(UserSession.instance.getUser());
        assertTrue(UserSession.instance.getToken().isEmpty());
        assertTrue("BLE disconnect asked", service.reconnectBlocked);
    }
}
