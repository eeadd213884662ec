/*
 * Confirm action for unlocking that mirrors LockConfirmListener: when Bluetooth is connected it
 * unlocks over Bluetooth with a CarStatusListener, otherwise it sends the fragment's network
 * command with type 1. ServiceHolder.instance is created first if absent, and the dialog is
 * dismissed on either path.
 */
package app.home;

import com.valtatec.jlridecar.service.BleConnectionManager;

import calbevex.CarStatusListener;
import calbevex.ServiceHolder;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

public final class UnlockConfirmListener implements QMUIDialogAction.ActionListener {
    public final HomeFragment fragment;

    @Override
    public void onClick(final QMUIDialog dialog, int index) {
        if (ServiceHolder.instance == null) {
            ServiceHolder.instance = new ServiceHolder();
        }
        if (BleConnectionManager.getInstance().isBleConnected()) {
            BleConnectionManager.getInstance().lockOrUnlockDevice(new CarStatusListener(), false);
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
