package app.tasks;

import com.valtatec.jlridecar.ui.ScanCodeActivity;

/**
 * Work posted to run after the current message. Kind 4 (the only kind the code creates) closes
 * the scanning screen once the camera permission was refused: the refusal message is dismissed and
 * the screen finishes.
 */
public final class DeferredTask implements Runnable {
    public final int kind;
    public final Object owner;

    public DeferredTask(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        ScanCodeActivity activity = (ScanCodeActivity) owner;
        activity.dismissProgressDialog();
        activity.finish();
    }
}
