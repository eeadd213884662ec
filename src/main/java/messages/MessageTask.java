package messages;

import android.app.ProgressDialog;

import permission.ui.BaseToolActivity;

/**
 * Runs on the UI thread for an activity; kind picks the action. Kind 1 shows the activity's
 * progress dialog with the message, creating it on first use.
 */
public final class MessageTask implements Runnable {

    public final BaseToolActivity activity;
    public final int kind;
    public final String message;

    public MessageTask(BaseToolActivity activity, int kind, String message) {
        this.activity = activity;
        this.kind = kind;
        this.message = message;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1: {
                ProgressDialog dialog = activity.progressDialog;
                if (dialog == null) {
                    dialog = new ProgressDialog(activity);
                    dialog.setCancelable(false);
                    activity.progressDialog = dialog;
                }
                dialog.setMessage(message);
                if (!activity.isFinishing() && !dialog.isShowing()) {
                    dialog.show();
                }
                break;
            }
            default:
                break;
        }
    }
}
