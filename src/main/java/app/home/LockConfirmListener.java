/*
 * Confirm action for locking: when Bluetooth is connected it locks over Bluetooth with a
 * RunningLockCallback, otherwise it sends the fragment's network lock command with type 0. The
 * dialog is dismissed on both paths once the request has started.
 */
package app.home;

import com.valtatec.jlridecar.service.BleConnectionManager;

import calbevex.ServiceHolder;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

public final class LockConfirmListener implements QMUIDialogAction.ActionListener {
    public final HomeFragment fragment;

    @Override
    public void onClick(final QMUIDialog dialog, int index) {
        // ServiceHolder.instance is created here if absent, before either path runs.
        if (ServiceHolder.instance == null) {
            ServiceHolder.instance = new ServiceHolder();
        }
        final RunningLockCallback callback = new RunningLockCallback(this);
        if (BleConnectionManager.getInstance().isBleConnected()) {
            BleConnectionManager.getInstance().lockOrUnlockDevice(callback, true);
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
