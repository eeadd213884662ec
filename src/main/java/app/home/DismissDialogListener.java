/*
 * Dialog action listener that only dismisses the dialog it was clicked in, whatever the action
 * index.
 */
package app.home;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

public final class DismissDialogListener implements QMUIDialogAction.ActionListener {
    @Override
    public void onClick(final QMUIDialog dialog, int index) {
        dialog.dismiss();
    }
}
