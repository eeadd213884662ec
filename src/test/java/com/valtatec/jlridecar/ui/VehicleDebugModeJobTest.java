package com.valtatec.jlridecar.ui;

import static com.valtatec.jlridecar.service.VehicleJobHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valtatec.jlridecar.AppStart;
import com.valtatec.jlridecar.R;
import com.valtatec.jlridecar.service.BleConnectionManager;

import app.listener.DebugModeCallback;
import hosts.vehicle.BleVehicle;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 5: the debug screen (My vehicles → settings → six taps on the title). The device command and
 * the hidden unbind are encrypted frames whose credential needs the tree's redacted SECRET_KEY: both
 * end REQUIRE_CREDENTIAL (error 8), which the log and the toast show.
 */
public class VehicleDebugModeJobTest extends AppStart {

    /** MOBILE logged in earlier; the settings' title tapped six times. */
    static DebugModeActivity openDebugMode() throws Exception {
        login();
        SettingsActivity settings = (SettingsActivity) openSettingsMenu(startHome());
        View title = findText(settings.findViewById(R.id.toolbar), settings.getString(R.string.settings_label));
        for (int i = 0; i < 6; i++) {
            click(title);
        }
        return (DebugModeActivity) next(settings);
    }

    @Test
    public void debugModeChecksPreconditionsScansConnectsAndRunsItsCommands() throws Exception {
        BluetoothAdapter adapter = phone();
        BleVehicle vehicle = vehicle(adapter, "Y50A_V1.0.3", 5);
        shadowOf(adapter).setEnabled(false);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).setLocationEnabled(true);
        DebugModeActivity debug = openDebugMode();

        // Bluetooth off: the prompt shows its Bluetooth part only, until Bluetooth is on
        assertEquals(View.VISIBLE, debug.preconditionLayout.getVisibility());
        assertEquals(View.VISIBLE, debug.enableBluetoothButton.getVisibility());
        assertEquals(View.GONE, debug.enableLocationButton.getVisibility());
        shadowOf(adapter).setEnabled(true);
        debug.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        idle();
        assertEquals(View.GONE, debug.preconditionLayout.getVisibility());

        click(debug.findViewById(R.id.buttonScanVehicle));
        RecyclerView list = debug.nearbyVehicleList;
        await("vehicle listed", () -> list.getChildCount() == 1);
        TextView row = list.getChildAt(0).findViewById(R.id.vehicleName);
        assertEquals("Y50A", row.getText().toString());
        click(row);
        await("connected", () -> "已连接".contentEquals(debug.bleStateText.getText()));

        click(debug.findViewById(R.id.enableDeviceDebugModeButton));
        await("device command logged", () -> debug.logView.getText().toString().equals("Y50A: 开启调试模式失败，错误：8\n"));

        for (int i = 0; i < 6; i++) {
            click(debug.findViewById(R.id.actionBarTitle));
        }
        click(debug.unbindButton);
        await("hidden unbind", () -> "车机解绑失败: 凭据验证失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(vehicle.credentialReads.get() >= 2);

        click(debug.bindButton);
        assertEquals(ScanCodeActivity.class.getName(), nextIntent().getComponent().getClassName());
        assertEquals(ADDRESS, BleConnectionManager.getInstance().getTargetDevice().getAddress());
    }

    @Test
    public void theLogKeepsTheLast60ResultsNewestFirst() throws Exception {
        phone();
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
