package device;

import android.bluetooth.BluetoothDevice;
import android.view.View;

import com.valtatec.jlridecar.service.BleConnectionManager;
import com.valtatec.jlridecar.service.DeviceConnectivityService;

import app.bellano.Logger2;

/**
 * A tap on a device the debug screen found (kind 3, the only kind the code creates): the scan
 * stops and the service connects to that device. The debug screen puts the bound car back as the
 * target when it closes.
 */
public final class DeviceClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public DeviceClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        BluetoothDevice device = (BluetoothDevice) target;
        DeviceConnectivityService service = BleConnectionManager.getInstance().service;
        if (service == null) {
            Logger2.error("a", "bleConnect: service is not init");
            return;
        }
        service.stopScan();
        service.connectDevice(device);
    }
}
