package com.valtatec.jlridecar.ui;

import static com.valtatec.jlridecar.service.VehicleJobHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.valtatec.jlridecar.R;
import com.valtatec.jlridecar.service.BleConnectionManager;
import com.valtatec.jlridecar.service.VehicleJobHost;

import app.listener.DebugModeCallback;
import hosts.vehicle.BleVehicle;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 5: the debug screen (My vehicles → settings → six taps on the title). The device command and
 * the hidden unbind are encrypted frames whose credential needs the tree's redacted SECRET_KEY: both
 * end REQUIRE_CREDENTIAL (error 8), which the log and the toast show.
 */
@RunWith(RobolectricTestRunner.class)
public class VehicleDebugModeJobTest {

    @BeforeClass
    public static void hosts() {
        VehicleJobHost.SERVER.url();
    }

    static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    static void tapTitle(Toolbar toolbar, int times) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof TextView) {
                for (int n = 0; n < times; n++) {
                    toolbar.getChildAt(i).performClick();
                }
                return;
            }
        }
    }

    static DebugModeActivity openDebugMode() {
        Activity home = startHome();
        ((ViewGroup) ((ViewGroup) home.findViewById(R.id.tabLayout)).getChildAt(0)).getChildAt(2).performClick();
        idle();
        shadowOf(home).clickMenuItem(R.id.settings);
        SettingsActivity settings = next(home, SettingsActivity.class);
        tapTitle(settings.findViewById(R.id.toolbar), 6);
        return next(settings, DebugModeActivity.class);
    }

    @Test
    public void debugModeChecksPreconditionsScansConnectsAndRunsItsCommands() throws Exception {
        BluetoothAdapter adapter = phone();
        BleVehicle vehicle = vehicle(adapter, "Y50A_V1.0.3", 5);
        login();
        shadowOf(adapter).setEnabled(false);
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).setLocationEnabled(true);
        DebugModeActivity debug = openDebugMode();

        // Bluetooth off: the prompt shows its Bluetooth part only, until Bluetooth is on
        assertEquals(View.VISIBLE, debug.preconditionLayout.getVisibility());
        assertEquals(View.VISIBLE, debug.enableBluetoothButton.getVisibility());
        assertEquals(View.GONE, debug.enableLocationButton.getVisibility());
        shadowOf(adapter).setEnabled(true);
        debug.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        idle();
        assertEquals(View.GONE, debug.preconditionLayout.getVisibility());

        debug.findViewById(R.id.buttonScanVehicle).performClick();
        RecyclerView list = debug.nearbyVehicleList;
        waitFor("vehicle listed", () -> list.getChildCount() == 1);
        TextView row = list.getChildAt(0).findViewById(R.id.vehicleName);
        assertEquals("Y50A", row.getText().toString());
        row.performClick();
        waitFor("connected", () -> "已连接".contentEquals(debug.bleStateText.getText()));

        debug.findViewById(R.id.enableDeviceDebugModeButton).performClick();
        waitFor("device command logged", () -> debug.logView.getText().toString().equals("Y50A: 开启调试模式失败，错误：8\n"));

        for (int i = 0; i < 6; i++) {
            debug.findViewById(R.id.actionBarTitle).performClick();
        }
        assertEquals(View.VISIBLE, debug.unbindButton.getVisibility());
        debug.unbindButton.performClick();
        waitFor("hidden unbind", () -> "车机解绑失败: 凭据验证失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(vehicle.credentialReads.get() >= 2);

        debug.bindButton.performClick();
        assertEquals(ScanCodeActivity.class.getName(), shadowOf(debug).getNextStartedActivity().getComponent().getClassName());
        assertEquals(ADDRESS, BleConnectionManager.getInstance().getTargetDevice().getAddress());
    }

    @Test
    public void theLogKeepsTheLast60ResultsNewestFirst() throws Exception {
        phone();
        login();
        DebugModeActivity debug = openDebugMode();
        DebugModeCallback callback = new DebugModeCallback(debug, "Y50A");
        for (int i = 0; i < 61; i++) {
            callback.onResult(BleConnectionManager.OperationResult.TIMEOUT);
        }
        callback.onResult(BleConnectionManager.OperationResult.SUCCESS);
        callback.onResult(BleConnectionManager.OperationResult.BLE_PROTOCOL_NOTIFY_RSP_ENABLE_DEBUG_MODE_FAIL_DEVICE_IS_BOUND);
        idle();
        String[] lines = debug.logView.getText().toString().split("\n");
        assertEquals(60, lines.length);
        assertEquals("Y50A: 开启车机调试模式失败，车机已经绑定了账号", lines[0]);
        assertEquals("Y50A: 成功开启调试模式", lines[1]);
        assertEquals("Y50A: 开启调试模式失败，错误：2", lines[59]);
    }
}
