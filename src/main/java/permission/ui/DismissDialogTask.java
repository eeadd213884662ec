package permission.ui;

import widget.TipDialog;

/**
 * Posted with a delay to close a TipDialog; does its work once per post.
 */
public final class DismissDialogTask implements Runnable {

    private final TipDialog dialog;

    public DismissDialogTask(TipDialog promptDialog) {
        this.dialog = promptDialog;
    }

    @Override
    public final void run() {
        dialog.dismiss();
    }
}
