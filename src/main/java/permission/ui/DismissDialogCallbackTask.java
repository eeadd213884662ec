/*
 * Delayed Runnable that closes a tip dialog and then notifies an optional DismissCallback.
 */
package permission.ui;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

public final class DismissDialogCallbackTask implements Runnable {

    private final QMUITipDialog dialog;

    private final BaseToolActivity.DismissCallback callback;


    public DismissDialogCallbackTask(QMUITipDialog promptDialog, BaseToolActivity.DismissCallback callback) {
        this.dialog = promptDialog;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Dismissing first means the callback always sees the dialog already closed; a null
        // callback is simply skipped.
        dialog.dismiss();

        if (callback != null) {
            callback.onDismiss();
        }
    }
}
