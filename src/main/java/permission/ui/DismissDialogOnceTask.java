/*
 * Delayed Runnable that closes the given tip dialog when run; showPlainTip uses it for its timed
 * dismissal.
 */
package permission.ui;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

public final class DismissDialogOnceTask implements Runnable {

    private final QMUITipDialog dialog;

    public DismissDialogOnceTask(QMUITipDialog promptDialog) {
        this.dialog = promptDialog;
    }

    @Override
    public final void run() {
        dialog.dismiss();
    }
}
