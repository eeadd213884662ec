package app.home;

import com.valtatec.jlridecar.service.BleConnectionManager;

import calbevex.CarStatusListener;
import calbevex.ServiceHolder;
import dialogs.AlertDialog2;
import dialogs.AlertDialogBuilder;

/**
 * Unlock confirm button: unlocks over Bluetooth when connected, otherwise sends server command 1.
 * CarStatusListener receives the Bluetooth result, and the dialog is dismissed on both paths.
 */
public final class UnlockConfirmListener implements AlertDialogBuilder.ButtonListener {
    public final HomeFragment fragment;

    @Override
    public void onClick(final AlertDialog2 dialog) {
        if (ServiceHolder.instance == null) {
            ServiceHolder.instance = new ServiceHolder();
        }
        if (BleConnectionManager.getInstance().isBleConnected()) {
            BleConnectionManager.getInstance().setDeviceLocked(new CarStatusListener(), false);
        }
        else {
            this.fragment.sendLockCommand(1);
        }
        dialog.dismiss();
    }
    
    public UnlockConfirmListener(final HomeFragment fragment) {
        this.fragment = fragment;
    }
}
