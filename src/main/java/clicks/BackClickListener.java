package clicks;

import android.view.View;

import com.valtatec.jlridecar.ui.ScanCodeActivity;

/**
 * kind picks the action and target must be the type that kind expects. Kind 4: the back button
 * of the scanning screen.
 */
public final class BackClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public BackClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 4 -> ((ScanCodeActivity) target).finish();
            default -> throw new IllegalArgumentException("BackClickListener kind " + kind);
        }
    }
}
