package progress;

import permission.ui.BaseToolActivity;

/**
 * A runnable of the screens; kind picks the action and target must be the type that kind expects.
 * Kind 3: shows the screen's progress with the message.
 */
public final class ShowMessageRunnable implements Runnable {
    public final Object target;
    public final int kind;
    public final String message;

    public ShowMessageRunnable(Object target, int kind, String message) {
        this.target = target;
        this.kind = kind;
        this.message = message;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 3 -> ((BaseToolActivity) target).showMessage(message);
            default -> throw new IllegalArgumentException("ShowMessageRunnable kind " + kind);
        }
    }
}
