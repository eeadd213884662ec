package permission.ui;

import widget.TipDialog;

public final class DismissDialogCallbackTask implements Runnable {

    private final TipDialog dialog;

    private final BaseToolActivity.DismissCallback callback;


    public DismissDialogCallbackTask(TipDialog promptDialog, BaseToolActivity.DismissCallback callback) {
        this.dialog = promptDialog;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Dismisses first, so the callback sees the dialog already closed; a null callback is
        // skipped.
        dialog.dismiss();

        if (callback != null) {
            callback.onDismiss();
        }
    }
}
