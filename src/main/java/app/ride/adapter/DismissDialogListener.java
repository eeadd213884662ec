/*
 * A dialog action listener that only closes the dialog it was clicked in and ignores the action
 * index.
 */
package app.ride.adapter;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

public final class DismissDialogListener implements QMUIDialogAction.ActionListener {
    @Override
    public final void onClick(QMUIDialog alertDialog, int index) {
        alertDialog.dismiss();
    }
}
