package app.home;

import dialog.AlertDialog2;

/**
 * Dismiss listener that only closes the dialog it is handed.
 */
public final class DialogDismissCallback implements dialog.DialogHelper.DismissListener {
    @Override public final void onDismiss(final AlertDialog2 dialog) {
        dialog.dismiss();
    }
}
