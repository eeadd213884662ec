package shortcuts;

import android.view.View;

import com.valtatec.jlridecar.ui.LoginActivity;

import app.home.HomeFragment;

/**
 * kind picks the action, and target must be the type that kind expects, or the cast throws
 * ClassCastException.
 */
public final class GuideConnectClickListener implements View.OnClickListener {

    public final int kind;
    public final Object target;

    public GuideConnectClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 2:
                // The guide shows while logged out: connecting a vehicle starts with logging in.
                ((HomeFragment) target).getViewModel(LoginActivity.class).start();
                break;
            default:
                break;
        }
    }
}
