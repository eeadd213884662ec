/*
 * Dialog button listener that only dismisses the dialog it was clicked in, whichever action index
 * fired.
 */
package com.valtatec.jlridecar.ui;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

public final class CancelDialogListener implements QMUIDialogAction.ActionListener {
    @Override
    public final void onClick(QMUIDialog alertDialog2, int index) {
        alertDialog2.dismiss();
    }
}
