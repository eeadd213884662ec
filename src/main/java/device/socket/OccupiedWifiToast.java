/*
 * Shows a fixed long toast; the socket receive thread runs it on the main executor.
 */
package device.socket;

import android.widget.Toast;

import com.valtatec.jlridecar.base.App;

public final class OccupiedWifiToast implements Runnable {
    @Override
    public final void run() {
        Toast.makeText(App.instance, "车机 Wi-Fi 已经被其它设备连接", 1).show();
    }
}
