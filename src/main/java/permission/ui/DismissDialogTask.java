/*
 * Delayed Runnable that closes the given tip dialog; showInfoTip posts it to run after 1500 ms.
 */
package permission.ui;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

public final class DismissDialogTask implements Runnable {

    private final QMUITipDialog dialog;

    public DismissDialogTask(QMUITipDialog promptDialog) {
        this.dialog = promptDialog;
    }

    @Override
    public final void run() {
        dialog.dismiss();
    }
}
