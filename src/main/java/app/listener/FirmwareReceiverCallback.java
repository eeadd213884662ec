/*
 * Device socket response callback owned by a firmware status receiver. It forwards status-1
 * payloads, decoded as text, to the update activity that the receiver holds.
 */
package app.listener;

import com.valtatec.jlridecar.ui.SettingUpdateFirmwareActivity;
import device.socket.DeviceResponse;
import device.socket.DeviceSocketClient;

public final class FirmwareReceiverCallback implements DeviceSocketClient.ResponseCallback {
    public final SettingUpdateFirmwareActivity.FirmwareStatusReceiver receiver;

    public FirmwareReceiverCallback(SettingUpdateFirmwareActivity.FirmwareStatusReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public final void onResponse(DeviceResponse response) {
        // Responses with any status other than 1 are ignored.
        if (response.status == 1) {
            String data = new String(response.data);
            // Uses message code 4, so the activity's handler processes this string on its own
            // thread.
            this.receiver.activity.messageHandler.sendMessage(this.receiver.activity.messageHandler.obtainMessage(4, data));
        }
    }
}
