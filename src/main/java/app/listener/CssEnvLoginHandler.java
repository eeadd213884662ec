/*
 * Shows a one-button QMUI message dialog when a QMUI web view reports that changing its CSS
 * environment is not supported. The dialog is built on the activity held in the field, given an OK
 * action that closes it, styled with the app's "default" skin, and then shown.
 */
package app.listener;

import android.content.Context;
import android.content.res.Resources;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import permission.ui.BaseToolActivity;
import com.qmuiteam.qmui.skin.QMUISkinManager;

public final class CssEnvLoginHandler implements com.qmuiteam.qmui.widget.webview.QMUIWebView.Callback {
    public final BaseToolActivity dialog;

    public CssEnvLoginHandler(BaseToolActivity dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onSureNotSupportChangeCssEnv() {
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(this.dialog);
        builder.setMessage("Do not support to change css env");

        // The local variable named dialog hides the field from here on, so this.dialog is needed
        // to reach the activity. The action label is the platform's OK string.
        final QMUIDialogAction dialog = new QMUIDialogAction(this.dialog, android.R.string.ok, new DismissListener());
        builder.addAction(dialog);
        // 渲染
        Context context = this.dialog;
        Context applicationContext = context.getApplicationContext();
        Resources resources = applicationContext.getResources();
        String packageName = applicationContext.getPackageName();
        // The skin is looked up by the name "default" using the application's resources and
        // package name, not the activity's own.
        QMUISkinManager skinManager = QMUISkinManager.of("default", resources, packageName);
        builder.setSkinManager(skinManager);
        // show
        builder.show();
    }

    /**
     * Closes whichever dialog the action belongs to; the action index is ignored.
     */
    public static final class DismissListener implements QMUIDialogAction.ActionListener {
        @Override
        public final void onClick(QMUIDialog dialog, int index) {
            dialog.dismiss();
        }
    }
}
