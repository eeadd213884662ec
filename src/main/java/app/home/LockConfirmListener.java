package app.home;

import com.valtatec.jlridecar.service.BleConnectionManager;

import calbevex.ServiceHolder;
import dialogs.AlertDialog2;
import dialogs.AlertDialogBuilder;

/**
 * Lock confirm button: locks over Bluetooth when connected, otherwise sends server command 0. The
 * dialog is dismissed on both paths.
 */
public final class LockConfirmListener implements AlertDialogBuilder.ButtonListener {
    public final HomeFragment fragment;

    @Override
    public void onClick(final AlertDialog2 dialog) {
        // Creates ServiceHolder.instance if it is missing, before either path runs.
        if (ServiceHolder.instance == null) {
            ServiceHolder.instance = new ServiceHolder();
        }
        final RunningLockCallback callback = new RunningLockCallback(this);
        if (BleConnectionManager.getInstance().isBleConnected()) {
            BleConnectionManager.getInstance().setDeviceLocked(callback, true);
        }
        else {
            this.fragment.sendLockCommand(0);
        }
        dialog.dismiss();
    }
    
    public LockConfirmListener(final HomeFragment fragment) {
        this.fragment = fragment;
    }
}
