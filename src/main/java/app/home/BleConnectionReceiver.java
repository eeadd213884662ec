/*
 * Receives broadcasts and checks whether each one carries the BLE-connected action, taking no
 * other step.
 */
package app.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class BleConnectionReceiver extends BroadcastReceiver {
    @Override public final void onReceive (Context context, Intent intent) {
        if ("com.valtatec.jlridecar.service.ACTION_BLE_CONNECTED".equals(intent.getAction())) {

        }
    }
}
