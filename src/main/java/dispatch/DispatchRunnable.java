package dispatch;

import android.app.ProgressDialog;

import permission.ui.BaseToolActivity;
import playback.ui.ControlsVisibilityController;

/**
 * One runnable type for small UI-thread actions; kind picks the action and target is the object
 * it acts on. Kind 3: the player controls' auto-hide from the progress-only state moves the
 * progress bar off screen. Kind 6 dismisses a BaseToolActivity's progress dialog.
 */
public final class DispatchRunnable implements Runnable {

    public final int kind;
    public final Object target;

    public DispatchRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 3:
                ((ControlsVisibilityController) target).moveProgressSet.start();
                break;
            case 6: {
                ProgressDialog dialog = ((BaseToolActivity) target).progressDialog;
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                break;
            }
            default:
                break;
        }
    }
}
