package com.valtatec.jlridecar.service;

import static com.valtatec.jlridecar.service.VehicleJobHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtatec.jlridecar.AppStart;
import com.valtatec.jlridecar.R;
import com.valtatec.jlridecar.ui.HomeActivity;
import com.valtatec.jlridecar.ui.SettingCheckForUpdatesActivity;

import java.util.Calendar;

import hosts.vehicle.BleVehicle;

import org.junit.Test;

/**
 * Job 1: the dashboard's BLE link to the current car's vehicle (its version name goes to the firmware check,
 * which offers a newer firmware: the update job 2); job 2: lock over BLE; job 8: the service's Bluetooth state
 * receiver.
 */
public class VehicleLinkJobTest extends AppStart {

    static TextView state(HomeActivity home) {
        return home.findViewById(R.id.textVehicleConnectState);
    }

    @Test
    public void dashboardConnectsReadsBatteryAndVersionAndOffersNewerFirmware() throws Exception {
        vendor().setLatestFirmware("Y50A_V1.0.3", "修复已知问题", new byte[64]);
        BleVehicle vehicle = vehicle(phone(), "Y50A_V1.0.2", 4);
        HomeActivity home = linkedHome(vehicle);
        ImageView battery = home.findViewById(R.id.batteryInfoView);
        await("battery 4", () -> shadowOf(battery.getDrawable()).getCreatedFromResId() == R.drawable.battery_level_4);
        await("version name", () -> "Y50A_V1.0.2".equals(BleConnectionManager.getInstance().getVersionName()));
        // older than the vendor's latest: the update screen is offered
        await("newer firmware offered", () -> dialogShows("是否立即更新?"));
        clickDialogButton("确定");
        assertTrue(next(home) instanceof SettingCheckForUpdatesActivity);
        // the time (03, this year) and the phone model (06, zero-terminated) went to the vehicle
        await("time and phone model", () -> ops(vehicle).contains(3) && ops(vehicle).contains(6));
        byte[] time = vehicle.frames.get(ops(vehicle).indexOf(3));
        assertEquals(Calendar.getInstance().get(Calendar.YEAR), ((time[3] & 255) << 8) | (time[4] & 255));
        byte[] model = vehicle.frames.get(ops(vehicle).indexOf(6));
        assertEquals(0, model[model.length - 1]);
        assertEquals(ADDRESS, BleConnectionManager.getInstance().getTargetDevice().getAddress());

        vehicle.disconnect();
        await("disconnected", () -> "未连接".contentEquals(state(home).getText()));
        assertEquals(BleConnectionManager.BleConnectState.DISCONNECTED, BleConnectionManager.getInstance().getBleConnectState());
    }

    /**
     * Job 2. Locking over BLE needs the credential the vehicle gives, which is decrypted with the
     * tree's redacted SECRET_KEY: the app reads it, can't decrypt it, and sends no lock frame
     * (REQUIRE_CREDENTIAL, which the dashboard's callback ignores). A lock state the vehicle
     * notifies (the rider unlocked at the vehicle) reaches the dashboard.
     */
    @Test
    public void lockFromTheDashboardStopsAtTheCredentialAndTheVehiclesLockStateShows() throws Exception {
        BleVehicle vehicle = vehicle(phone(), "Y50A_V1.0.3", 3);
        HomeActivity home = linkedHome(vehicle);
        TextView lockState = home.findViewById(R.id.vehicleStatus);
        await("the server's last report", () -> "已上锁".contentEquals(lockState.getText()));
        int reads = vehicle.credentialReads.get();

        click(home.findViewById(R.id.lockDeviceButton));
        clickDialogButton("确定");
        await("credential read", () -> vehicle.credentialReads.get() > reads);
        awaitDeviceThread();   // the lock command done
        assertTrue(ops(vehicle).stream().noneMatch(op -> op == 4 || op == 5));
        assertTrue(vehicle.locked);

        vehicle.lockAtVehicle(false);
        await("unlocked shown", () -> "已解锁".contentEquals(lockState.getText()));
        vehicle.lockAtVehicle(true);
        await("locked shown", () -> "已上锁".contentEquals(lockState.getText()));
    }

    @Test
    public void bluetoothTurnedOffDropsTheLink() throws Exception {
        BluetoothAdapter adapter = phone();
        HomeActivity home = linkedHome(vehicle(adapter, "Y50A_V1.0.3", 4));

        shadowOf(adapter).setEnabled(false);
        home.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
        await("disconnected", () -> "未连接".contentEquals(state(home).getText()));
        assertTrue(BleConnectionManager.getInstance().service.reconnectBlocked);
    }

    @Test
    public void aVehicleThatNeverAnswersTimesOutAfter15Seconds() throws Exception {
        phone();  // no vehicle at the address
        HomeActivity home = homeWithCar();
        TextView state = state(home);
        await("connecting", () -> "正在连接车辆…".contentEquals(state.getText()));
        idleFor(14_000);
        awaitDeviceThread();
        idle();
        assertEquals("正在连接车辆…", state.getText().toString());
        idleFor(2000);
        await("timeout", () -> "未连接".contentEquals(state.getText()));
        assertFalse(BleConnectionManager.getInstance().isBleConnected());
    }
}
