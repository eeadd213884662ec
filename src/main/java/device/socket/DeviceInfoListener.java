/*
 * Logs the result of a device-info request. On status 1 it prints the reply payload, decoded with
 * the platform default charset, and prints nothing when the payload is null. On any other status
 * it logs an error with the status.
 */
package device.socket;

import enumutil.IntEnums;
import app.bellano.Logger2;

public final class DeviceInfoListener implements DeviceSocketClient.ResponseCallback {
    public final DeviceSocketClient socketClient;

    public DeviceInfoListener(DeviceSocketClient deviceSocketClient) {
        this.socketClient = deviceSocketClient;
    }

    @Override
    public final void onResponse(DeviceResponse deviceResponse) {
        int status = deviceResponse.status;
        if (status == 1) {
            byte[] data = deviceResponse.data;
            if (data != null) {
                Logger2.d("b", String.format("getDeviceInfo  : %s", new String(data)));
            }
        } else {
            Logger2.e("b", String.format("getDeviceInfo failed : %d", Integer.valueOf(IntEnums.ordinal(status))));
        }
    }
}
