package com.valtatec.jlridecar.ui;

import static com.valtatec.jlridecar.service.VehicleJobHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import com.valtatec.jlridecar.R;
import com.valtatec.jlridecar.service.VehicleJobHost;

import account.UserSession;
import app.prefs.AppPreferenceHolder;
import hosts.vehicle.BleVehicle;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 4: the move-lock switch and level, from the dashboard, stored and sent to the connected
 * vehicle. Sending is an encrypted config frame whose credential needs the tree's redacted
 * SECRET_KEY: the app reads the vehicle's credential and stops there (REQUIRE_CREDENTIAL), so the
 * vehicle's setting stays unchanged; the stored choice is what the screen shows next time.
 */
@RunWith(RobolectricTestRunner.class)
public class VehicleMoveLockJobTest {

    @BeforeClass
    public static void hosts() {
        VehicleJobHost.SERVER.url();
    }

    static MoveLockActivity open(Activity home) {
        home.findViewById(R.id.move_lock).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        MoveLockActivity screen = Robolectric.buildActivity(MoveLockActivity.class, next).setup().get();
        idle();
        return screen;
    }

    @Test
    public void switchAndLevelAreStoredAndSentToTheVehicle() throws Exception {
        BleVehicle vehicle = vehicle(phone(), "Y50A_V1.0.3", 5);
        bindOnServer(login(), CAR_IDENTIFY, new byte[16]);
        Activity home = startHome();
        TextView state = home.findViewById(R.id.textVehicleConnectState);
        waitFor("connected", () -> "已连接".contentEquals(state.getText()));
        waitFor("config on connecting", () -> vehicle.credentialReads.get() > 0);
        int reads = vehicle.credentialReads.get();

        MoveLockActivity screen = open(home);
        Switch power = screen.findViewById(R.id.move_lock_power);
        RadioGroup levels = screen.findViewById(R.id.radio_blur_group);
        assertFalse(power.isChecked());
        assertEquals(View.GONE, levels.getVisibility());

        power.performClick();
        assertEquals(View.VISIBLE, levels.getVisibility());
        assertTrue(UserSession.instance.isMoveLocked());
        waitFor("switch sent", () -> vehicle.credentialReads.get() > reads);
        levels.check(R.id.radio_blur_lv_3);
        assertEquals(3, AppPreferenceHolder.instance.preferences.getInt(UserSession.instance.moveLockLevelKey, -1));
        waitFor("level sent", () -> vehicle.credentialReads.get() > reads + 1);
        assertFalse(vehicle.moveLockEnabled);   // the encrypted frame could not be made

        screen.finish();
        MoveLockActivity again = open(home);
        assertTrue(((Switch) again.findViewById(R.id.move_lock_power)).isChecked());
        assertEquals(R.id.radio_blur_lv_3, ((RadioGroup) again.findViewById(R.id.radio_blur_group)).getCheckedRadioButtonId());
    }
}
