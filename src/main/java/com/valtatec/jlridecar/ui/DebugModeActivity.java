/*
 * A debug screen for the BLE link to a vehicle: it shows the bound target's name and the
 * connection state, lists nearby devices reported by a scan, and shows a panel asking to turn on
 * Bluetooth or location while either is off. initData finds the views, attaches click listeners,
 * registers two receivers, fills the panel and requests permissions. One receiver follows system
 * Bluetooth and location changes, and the other follows the connection manager's broadcasts.
 * UiHandler turns scan messages into list updates on its looper's thread. onDestroy unregisters
 * both receivers and hands the car info read at start back to the service as its target.
 */
package com.valtatec.jlridecar.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.location.LocationManagerCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DividerItemDecoration;

import permission.PermissionHelper;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.valtatec.commonNet.model.response.CarInfoResponse;
import com.valtatec.jlridecar.R;
import com.valtatec.jlridecar.service.BleConnectionManager;
import com.valtatec.jlridecar.service.DeviceConnectivityService;

import java.util.ArrayList;

import app.listeners.ViewClickListener;
import app.bellano.Logger2;
import app.route.ClickHandler;
import collection.CircularBuffer;
import device.DeviceClickListener;
import handlers.ForwardingClickListener;
import hint.HintClickListener;
import location.LocationClickListener;
import permission.ui.BaseToolActivity;
import playback.ui.ActionClickListener2;
import playback.ui.BackClickListener;
import playback.ui.MultiClickListener;

@SuppressLint("MissingPermission")
public class DebugModeActivity extends BaseToolActivity {

    public int resumeDelay = 5;
    public AppCompatTextView targetVehicleText;
    public AppCompatTextView bleStateText;
    public RecyclerView nearbyVehicleList;
    public View preconditionLayout;
    /**
     * Backs the adapter directly and is appended to only by UiHandler, so each add is paired with
     * a notify call on the handler's thread. Nothing in this class clears it.
     */
    public ArrayList<BluetoothDevice> devices = new ArrayList<>();
    public DeviceListAdapter deviceAdapter = new DeviceListAdapter();
    public AppCompatButton enableBluetoothButton;
    public AppCompatButton enableLocationButton;
    public AppCompatTextView enableBluetoothDescription;
    public AppCompatTextView enableLocationDescription;
    public LinearProgressIndicator scanIndicator;
    public AppCompatTextView emptyTipView;
    public AppCompatButton bindButton;
    public AppCompatButton unbindButton;
    public AppCompatTextView logView;
    public LocationManager locationManager;
    public UiHandler uiHandler;
    public CarInfoResponse carInfo;
    /**
     * Holds recent log lines in a circular buffer; its toString joins them for display.
     */
    public LogBuffer logBuffer = new LogBuffer();
    /**
     * Requested only on Android 12 (S) and up; see initData.
     */
    public final BluetoothPermissionList bluetoothPermissions = new BluetoothPermissionList();
    public static final int DEFAULT_STATE = 0;
    /**
     * Watches both the Bluetooth adapter state and location provider changes, so the precondition
     * panel follows either toggle.
     */
    public final BroadcastReceiver bluetoothReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                // Intermediate states such as turning on or off are ignored, so the panel is
                // refreshed only once the adapter reaches a settled on or off state.
                if (state != BluetoothAdapter.STATE_OFF && state != BluetoothAdapter.STATE_ON) {
                    return;
                }
            } else if (!LocationManager.PROVIDERS_CHANGED_ACTION.equals(intent.getAction())) {
                return;
            }
            refreshPreconditions();
        }
    };
    /**
     * Holds this activity so the service side can reach the screen; nothing in this class reads
     * it.
     */
    public BleConnectionManager.BleMarker serviceCallback = new ServiceCallback(this);
    public final BroadcastReceiver bleReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Actions are matched as literal strings; only those in the filter from
            // createActionFilter, registered in initData, can arrive here.
            if ("com.valtatec.jlridecar.service.ACTION_BLE_CONNECTED".equals(action)) {
                bleStateText.setText(R.string.connected);
            } else if ("com.valtatec.jlridecar.service.ACTION_BLE_DISCONNECTED".equals(action)) {
                bleStateText.setText(R.string.disconnected);
            } else if ("com.valtatec.jlridecar.service.ACTION_BLE_TARGET_DEVICE_CHANGED".equals(action)) {
                // Reads the new target from the manager rather than from the intent, and runs its
                // name through removeBleSuffix as the list rows do.
                targetVehicleText.setText(BleConnectionManager.removeBleSuffix(BleConnectionManager.getInstance().getTargetDevice().getName()));
            }
        }
    };

    /**
     * Bluetooth counts as off when the service is not created yet or has no adapter; location uses
     * LocationManagerCompat. The panel is hidden only when both are on; otherwise each missing
     * item's description and button are shown. Example: Bluetooth on, location off gives a visible
     * panel with only the location row.
     */
    public final void refreshPreconditions() {
        //bluetooth
        DeviceConnectivityService service = BleConnectionManager.getInstance().service;
        boolean isOpenedBluetooth;
        if (service == null) {
            Logger2.error("a", "isBluetoothEnabled: service is not init");
            isOpenedBluetooth = false;
        } else {
            BluetoothAdapter adapter = service.bluetoothAdapter;
            isOpenedBluetooth = adapter != null && adapter.isEnabled();
        }
        // Needs locationManager, which initData sets before registering the receiver and before
        // its first call here.
        boolean isOpenedGps = LocationManagerCompat.isLocationEnabled(locationManager);
        if (isOpenedBluetooth && isOpenedGps) {
            preconditionLayout.setVisibility(View.GONE);
        } else {
            preconditionLayout.setVisibility(View.VISIBLE);
            if (isOpenedBluetooth) {
                enableBluetoothDescription.setVisibility(View.GONE);
                enableBluetoothButton.setVisibility(View.GONE);
            } else {
                enableBluetoothDescription.setVisibility(View.VISIBLE);
                enableBluetoothButton.setVisibility(View.VISIBLE);
            }
            if (isOpenedGps) {
                enableLocationDescription.setVisibility(View.GONE);
                enableLocationButton.setVisibility(View.GONE);
            } else {
                enableLocationDescription.setVisibility(View.VISIBLE);
                enableLocationButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Shows the outcome of removing the app's key from the vehicle; once it is removed, the screen
     * shows no bound vehicle, as when none was bound.
     */
    public final void setupInitialState(BleConnectionManager.OperationResult result) {
        // Only SUCCESS changes the target text; any other result keeps the shown name and adds the
        // result's description to the failure toast.
        if (result == BleConnectionManager.OperationResult.SUCCESS) {
            targetVehicleText.setText(R.string.unbound);
            showToast("车机解绑成功");
        } else {
            showToast("车机解绑失败: " + result.getDescription());
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        resumeDelay = 5;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_debug_mode;
    }

    @Override
    public final void initData(Bundle bundle) {
        // The literal equals Context.LOCATION_SERVICE.
        locationManager = (LocationManager) getSystemService("location");
        // The handler is bound to the looper of the thread running initData, so every view update
        // in UiHandler runs on that thread.
        uiHandler = new UiHandler(Looper.myLooper());
        targetVehicleText = findViewById(R.id.textTargetVehicle);
        bleStateText = findViewById(R.id.textBleState);
        preconditionLayout = findViewById(R.id.preconditionDialogLayout);
        enableBluetoothButton = findViewById(R.id.buttonEnableBluetooth);
        enableLocationButton = findViewById(R.id.buttonEnableLocation);
        enableBluetoothDescription = findViewById(R.id.enableBluetoothDes);
        enableLocationDescription = findViewById(R.id.enableLocationDes);
        scanIndicator = findViewById(R.id.bleScanIndicator);
        emptyTipView = findViewById(R.id.vehicleListEmptyTipView);
        bindButton = findViewById(R.id.bindWithQrcodeButton);
        unbindButton = findViewById(R.id.unbindDeviceButton);
        logView = findViewById(R.id.debugModeLogger);
        findViewById(R.id.actionBarTitle).setOnClickListener(new MultiClickListener(1, this));
        bindButton.setOnClickListener(new ActionClickListener2(2, this));
        unbindButton.setOnClickListener(new ForwardingClickListener(3, this));
        findViewById(R.id.enableDeviceDebugModeButton).setOnClickListener(new ClickHandler(1, this));
        findViewById(R.id.backButton).setOnClickListener(new ViewClickListener(4, this));
        enableLocationButton.setOnClickListener(new HintClickListener(6, this));
        enableBluetoothButton.setOnClickListener(new BackClickListener(5, this));
        // One filter covers both system events; the receiver tells them apart by action.
        IntentFilter bluetoothFilter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        bluetoothFilter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION);
        registerReceiver(bluetoothReceiver, bluetoothFilter);
        String targetDeviceName = BleConnectionManager.getInstance().getTargetDeviceName();
        // TextUtils.isEmpty also catches null, so a missing name shows the unbound label.
        if (TextUtils.isEmpty(targetDeviceName)) {
            targetDeviceName = getString(R.string.unbound);
        }
        targetVehicleText.setText(targetDeviceName);
        // Read once here; later changes come only through bleReceiver.
        bleStateText.setText(BleConnectionManager.getInstance().isBleConnected() ?  R.string.connected: R.string.disconnected);
        nearbyVehicleList = findViewById(R.id.nearbyVehicleList);
        nearbyVehicleList.setLayoutManager(new LinearLayoutManager(this));
        nearbyVehicleList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        nearbyVehicleList.setAdapter(deviceAdapter);
        // Not exported, so other apps cannot deliver these actions to this receiver.
        ContextCompat.registerReceiver(this, bleReceiver, BleConnectionManager.createActionFilter(), ContextCompat.RECEIVER_NOT_EXPORTED);
        findViewById(R.id.buttonScanVehicle).setOnClickListener(new LocationClickListener(6, this));
        // Sets the panel to the current state before any broadcast arrives.
        refreshPreconditions();
        // Fine location is always requested; the Bluetooth runtime permissions exist only from
        // Android 12 (S), so they are added only there.
        ArrayList permissions = new ArrayList();
        permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            permissions.addAll(bluetoothPermissions);
        }
        // The rationale text is empty; the result is handled by DebugPermissionCallback.
        PermissionHelper.request(DebugModeActivity.this, DebugModeActivity.this, "", new DebugPermissionCallback(5), permissions);
        // Snapshot taken when the screen opens and applied again in onDestroy.
        carInfo = BleConnectionManager.getInstance().getCarInfo();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        unregisterReceiver(bleReceiver);
        unregisterReceiver(bluetoothReceiver);
        // Sets the service's target from the car info read at start, so the target left after this
        // screen closes comes from that snapshot. Without a service it only logs.
        BleConnectionManager manager = BleConnectionManager.getInstance();
        CarInfoResponse response = carInfo;
        DeviceConnectivityService service = manager.service;
        if (service == null) {
            Logger2.error("a", "setTargetDeviceWithCarInfo: service is not init");
        } else {
            service.setTargetDeviceWithCarInfo(response);
        }

    }

    public final class DeviceListAdapter extends RecyclerView.Adapter {

        @Override
        public final int getItemCount() {
            return devices.size();
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            DeviceViewHolder deviceHolder = (DeviceViewHolder) holder;
            // Rows show the device name after removeBleSuffix, matching the target text.
            deviceHolder.nameText.setText(BleConnectionManager.removeBleSuffix(devices.get(position).getName()));
            final BluetoothDevice selected = devices.get(position);
            // The listener captures this row's device, so a click acts on the device bound at this
            // position.
            deviceHolder.nameText.setOnClickListener(new DeviceClickListener(3, selected));
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false, as RecyclerView adds the row itself.
            return new DeviceViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_text_row, parent, false));
        }
    }

    /**
     * Caches the row's name view so binding does no lookup.
     */
    public static final class DeviceViewHolder extends RecyclerView.ViewHolder {

        public final AppCompatTextView nameText;

        public DeviceViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.vehicleName);
        }
    }

    public final class LogBuffer {
        public final DebugModeActivity activity = DebugModeActivity.this;
        public CircularBuffer buffer = new CircularBuffer(8);

        // Joins the buffered entries from oldest to newest, one per line.
        @Override
        public final String toString() {
            StringBuilder builder = new StringBuilder();
            // The count is (tail - head) masked, which stays right after tail wraps below head.
            // Example, if the mask were 7: head 6 and tail 2 give (2 - 6) & 7 = 4 entries.
            for (int i = 0; i < (buffer.tail - buffer.head & buffer.capacityBitmask); i++) {
                // Index is (head + i) masked, so with head 6 and mask 7 it reads slots 6, 7, 0, 1.
                builder.append((String) ((Object[]) buffer.elements)[buffer.capacityBitmask & buffer.head + i]);
                builder.append("\n");
            }
            return builder.toString();
        }
    }

    /**
     * Lets the service report its BLE scan to this screen through uiHandler.
     */
    public static final class ServiceCallback implements BleConnectionManager.BleMarker {
        public final DebugModeActivity activity;

        public ServiceCallback(DebugModeActivity activity) {
            this.activity = activity;
        }
    }

    public final class UiHandler extends Handler {
        @Override
        public final void handleMessage(Message msg) {
            // Message codes: 0 marks a scan under way, 1 carries one found device, 2 marks the
            // scan's end; any other code is ignored.
            switch(msg.what) {
                case 0:
                    emptyTipView.setVisibility(View.GONE);
                    scanIndicator.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    // msg.obj must be a BluetoothDevice, or the cast throws.
                    final BluetoothDevice deivce = (BluetoothDevice)msg.obj;
                    DeviceListAdapter adapter = deviceAdapter;
                    devices.add(deivce);
                    // The new device is last, so only that position is inserted rather than
                    // redrawing the list.
                    adapter.notifyItemInserted(devices.size() - 1);
                    break;
                case 2:
                    // The empty tip appears only if the scan found nothing.
                    if (deviceAdapter.getItemCount() == 0) {
                        emptyTipView.setVisibility(View.VISIBLE);
                    }

                    // INVISIBLE keeps the indicator's space, so the layout does not shift.
                    scanIndicator.setVisibility(View.INVISIBLE);
                    break;
            }

        }

        public UiHandler(Looper looper) {
            super(looper);
        }
    }

}
