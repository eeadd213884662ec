package app.listener;

import dialog.AlertDialog2;
import dialog.ConfirmDialog;

public final class DismissDialogListener implements ConfirmDialog.ActionListener {
    @Override
    public final void onConfirm(AlertDialog2 dialog) {
        dialog.dismiss();
    }
}
