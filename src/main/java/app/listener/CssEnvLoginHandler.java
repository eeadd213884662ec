package app.listener;

import android.content.Context;
import android.content.res.Resources;
import dialog.AlertDialog2;
import dialog.ConfirmDialog;
import permission.ui.BaseToolActivity;
import skin.SkinManager;

public final class CssEnvLoginHandler implements com.qmuiteam.qmui.widget.webview.a_2.a_3 {
    public final BaseToolActivity dialog;

    public CssEnvLoginHandler(BaseToolActivity dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void a() {
        AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder(this.dialog);
        builder.message = "Do not support to change css env";

        final ConfirmDialog dialog = new ConfirmDialog(this.dialog, new DismissListener());
        builder.dialogs.add(dialog);
        // 渲染
        Context context = this.dialog;
        Context applicationContext = context.getApplicationContext();
        Resources resources = applicationContext.getResources();
        String packageName = applicationContext.getPackageName();
        SkinManager skinManager = SkinManager.instances.get("default");
        if (skinManager == null) {
            skinManager = new SkinManager("default", resources, packageName);
            SkinManager.instances.put("default", skinManager);
        }
        builder.skinManager = skinManager;
        // show
        builder.show();
    }

    public static final class DismissListener implements ConfirmDialog.ActionListener {
        @Override
        public final void onConfirm(AlertDialog2 dialog) {
            dialog.dismiss();
        }
    }
}
