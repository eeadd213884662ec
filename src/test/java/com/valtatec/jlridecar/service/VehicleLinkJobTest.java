package com.valtatec.jlridecar.service;

import static com.valtatec.jlridecar.service.VehicleJobHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtatec.jlridecar.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import hosts.vehicle.BleVehicle;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 1: the dashboard's BLE link to the current car's vehicle (its version name goes to the
 * firmware check); job 2: lock over BLE; job 8: the service's Bluetooth state receiver.
 */
@RunWith(RobolectricTestRunner.class)
public class VehicleLinkJobTest {

    @BeforeClass
    public static void hosts() {
        VehicleJobHost.SERVER.url();
    }

    static List<Integer> ops(BleVehicle vehicle) {
        List<Integer> ops = new ArrayList<>();
        for (byte[] frame : vehicle.frames) {
            ops.add((int) frame[2]);
        }
        return ops;
    }

    @Test
    public void dashboardConnectsReadsBatteryAndVersionAndSeesTheLinkDrop() throws Exception {
        BluetoothAdapter adapter = phone();
        BleVehicle vehicle = vehicle(adapter, "Y50A_V1.0.2", 4);   // the server offers 1.0.3
        bindOnServer(login(), CAR_IDENTIFY, new byte[16]);
        Activity home = startHome();
        TextView state = home.findViewById(R.id.textVehicleConnectState);
        ImageView battery = home.findViewById(R.id.batteryInfoView);

        waitFor("connected", () -> "已连接".contentEquals(state.getText()));
        waitFor("battery 4", () -> shadowOf(battery.getDrawable()).getCreatedFromResId() == R.drawable.battery_level_4);
        waitFor("version name", () -> "Y50A_V1.0.2".equals(BleConnectionManager.getInstance().getVersionName()));
        waitFor("newer firmware offered", () -> dialogShows("是否立即更新?"));
        // the time (03, this year) and the phone model (06, zero-terminated) went to the vehicle
        waitFor("time and phone model", () -> ops(vehicle).contains(3) && ops(vehicle).contains(6));
        byte[] time = vehicle.frames.get(ops(vehicle).indexOf(3));
        assertEquals(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR), ((time[3] & 255) << 8) | (time[4] & 255));
        byte[] model = vehicle.frames.get(ops(vehicle).indexOf(6));
        assertEquals(0, model[model.length - 1]);
        assertEquals(ADDRESS, BleConnectionManager.getInstance().getTargetDevice().getAddress());

        vehicle.disconnect();
        waitFor("disconnected", () -> "未连接".contentEquals(state.getText()));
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
        BluetoothAdapter adapter = phone();
        BleVehicle vehicle = vehicle(adapter, "Y50A_V1.0.3", 3);
        bindOnServer(login(), CAR_IDENTIFY, new byte[16]);
        Activity home = startHome();
        TextView state = home.findViewById(R.id.textVehicleConnectState);
        TextView lockState = home.findViewById(R.id.vehicleStatus);
        waitFor("connected", () -> "已连接".contentEquals(state.getText()));
        // the server's last report (locked), and the config sent on connecting (it reads the credential too)
        waitFor("server status", () -> "已上锁".contentEquals(lockState.getText()));
        waitFor("config's credential read", () -> vehicle.credentialReads.get() > 0);
        int reads = vehicle.credentialReads.get();

        home.findViewById(R.id.lockDeviceButton).performClick();
        clickInDialog("确定");
        waitFor("credential read", () -> vehicle.credentialReads.get() > reads);
        Thread.sleep(300);
        assertTrue(ops(vehicle).stream().noneMatch(op -> op == 4 || op == 5));
        assertTrue(vehicle.locked);

        vehicle.lockAtVehicle(false);
        waitFor("unlocked shown", () -> "已解锁".contentEquals(lockState.getText()));
        vehicle.lockAtVehicle(true);
        waitFor("locked shown", () -> "已上锁".contentEquals(lockState.getText()));
    }

    @Test
    public void bluetoothTurnedOffDropsTheLink() throws Exception {
        BluetoothAdapter adapter = phone();
        vehicle(adapter, "Y50A_V1.0.3", 4);
        bindOnServer(login(), CAR_IDENTIFY, new byte[16]);
        Activity home = startHome();
        TextView state = home.findViewById(R.id.textVehicleConnectState);
        waitFor("connected", () -> "已连接".contentEquals(state.getText()));

        shadowOf(adapter).setEnabled(false);
        home.sendBroadcast(new android.content.Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
        waitFor("disconnected", () -> "未连接".contentEquals(state.getText()));
        assertTrue(BleConnectionManager.getInstance().service.reconnectBlocked);
    }

    @Test
    public void aVehicleThatNeverAnswersTimesOutAfter15Seconds() throws Exception {
        phone();  // no vehicle at the address
        bindOnServer(login(), CAR_IDENTIFY, new byte[16]);
        Activity home = startHome();
        TextView state = home.findViewById(R.id.textVehicleConnectState);
        waitFor("connecting", () -> "正在连接车辆…".contentEquals(state.getText()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(14));
        Thread.sleep(50);
        idle();
        assertEquals("正在连接车辆…", state.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor("timeout", () -> "未连接".contentEquals(state.getText()));
        assertTrue(!BleConnectionManager.getInstance().isBleConnected());
    }
}
