/*
 * Listens for device socket responses during a firmware update. It passes successful payloads to
 * the update activity's message handler as text.
 */
package app.listener;

import com.valtatec.jlridecar.ui.SettingUpdateFirmwareActivity;
import device.socket.DeviceResponse;
import device.socket.DeviceSocketClient;

public final class FirmwareProgressCallback implements DeviceSocketClient.ResponseCallback {
    public final SettingUpdateFirmwareActivity activity;

    public FirmwareProgressCallback(SettingUpdateFirmwareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(DeviceResponse response) {
        // Only status 1 is forwarded; responses with any other status are dropped.
        if (response.status == 1) {
            String data = new String(response.data);
            // Posted as message code 4, so the payload is handled on the handler's thread. The
            // bytes were decoded with the platform's default charset.
            this.activity.messageHandler.sendMessage(this.activity.messageHandler.obtainMessage(4, data));
        }
    }
}
