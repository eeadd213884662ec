package com.valtatec.jlridecar.ui;

import dialog.AlertDialog2;
import dialog.DialogAction;

/**
 * Only dismisses the dialog, and is used as the cancel action.
 */
public final class CancelDialogListener implements DialogAction.OnActionListener {
    @Override
    public final void onClick(AlertDialog2 alertDialog2) {
        alertDialog2.dismiss();
    }
}
