package app.home;

import android.view.View;

import permission.ui.BaseToolActivity;

/**
 * kind picks the action, and target must be the type that kind expects, or the cast throws
 * ClassCastException.
 */
public final class SmartServiceClickListener implements View.OnClickListener {

    public final int kind;
    public final Object target;

    public SmartServiceClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                // The app has no smart-service screen; the tile only says so.
                BaseToolActivity host = (BaseToolActivity) ((HomeFragment) target).getActivity();
                if (host != null) {
                    host.showPlainTip("敬请期待");
                }
                break;
            }
            default:
                break;
        }
    }
}
