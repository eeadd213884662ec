package permission.ui;

import widget.TipDialog;

/**
 * Same behaviour as DismissDialogTask; showPlainTip uses it for its 1.5 s auto-dismiss.
 */
public final class DismissDialogOnceTask implements Runnable {

    private final TipDialog dialog;

    public DismissDialogOnceTask(TipDialog promptDialog) {
        this.dialog = promptDialog;
    }

    @Override
    public final void run() {
        dialog.dismiss();
    }
}
