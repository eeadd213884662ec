package com.valtatec.jlridecar.ui;

import static com.valtatec.jlridecar.service.VehicleJobHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.Switch;

import com.valtatec.jlridecar.AppStart;
import com.valtatec.jlridecar.R;

import account.UserSession;
import app.prefs.AppPreferenceHolder;
import hosts.vehicle.BleVehicle;

import org.junit.Test;

/**
 * Job 4: the move-lock switch and level, from the dashboard, stored and sent to the connected
 * vehicle. Sending is an encrypted config frame whose credential needs the tree's redacted
 * SECRET_KEY: the app reads the vehicle's credential and stops there (REQUIRE_CREDENTIAL), so the
 * vehicle's setting stays unchanged; the stored choice is what the screen shows next time.
 */
public class VehicleMoveLockJobTest extends AppStart {

    @Test
    public void switchAndLevelAreStoredAndSentToTheVehicle() throws Exception {
        BleVehicle vehicle = vehicle(phone(), "Y50A_V1.0.3", 5);
        HomeActivity home = linkedHome(vehicle);
        int reads = vehicle.credentialReads.get();

        click(home.findViewById(R.id.move_lock));
        MoveLockActivity screen = (MoveLockActivity) next(home);
        Switch power = screen.findViewById(R.id.move_lock_power);
        RadioGroup levels = screen.findViewById(R.id.radio_blur_group);
        assertFalse(power.isChecked());
        assertEquals(View.GONE, levels.getVisibility());

        click(power);
        assertEquals(View.VISIBLE, levels.getVisibility());
        assertTrue(UserSession.instance.isMoveLocked());
        await("switch sent", () -> vehicle.credentialReads.get() > reads);
        levels.check(R.id.radio_blur_lv_3);
        assertEquals(3, AppPreferenceHolder.instance.preferences.getInt(UserSession.instance.moveLockLevelKey, -1));
        await("level sent", () -> vehicle.credentialReads.get() > reads + 1);
        assertFalse(vehicle.moveLockEnabled);   // the encrypted frame could not be made

        screen.finish();
        click(home.findViewById(R.id.move_lock));
        MoveLockActivity again = (MoveLockActivity) next(home);
        assertTrue(((Switch) again.findViewById(R.id.move_lock_power)).isChecked());
        assertEquals(R.id.radio_blur_lv_3, ((RadioGroup) again.findViewById(R.id.radio_blur_group)).getCheckedRadioButtonId());
    }
}
