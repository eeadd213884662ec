/*
 * Dialog action listener that closes the dialog whichever action index was pressed.
 */
package app.home;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

public final class DialogDismissCallback implements QMUIDialogAction.ActionListener {
    @Override public final void onClick(final QMUIDialog dialog, int index) {
        dialog.dismiss();
    }
}
