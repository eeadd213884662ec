package app.home;

import dialogs.AlertDialog2;
import dialogs.AlertDialogBuilder;

/**
 * Closes the dialog and does nothing else.
 */
public final class DismissDialogListener implements AlertDialogBuilder.ButtonListener {
    @Override
    public void onClick(final AlertDialog2 dialog) {
        dialog.dismiss();
    }
}
