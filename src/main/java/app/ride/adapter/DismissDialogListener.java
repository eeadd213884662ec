package app.ride.adapter;

import app.dialog.AlertDialog2;
import app.dialog.DialogButton;

/**
 * Button action that only closes the dialog; used for the cancel button of the delete prompt.
 */
public final class DismissDialogListener implements DialogButton.OnClickListener {
    @Override
    public final void onClick(AlertDialog2 alertDialog) {
        alertDialog.dismiss();
    }
}
