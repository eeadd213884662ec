package shortcuts;

import android.view.View;

import com.valtatec.jlridecar.ui.ShareCarActivity;

import app.bellano.CurrentCarStore;
import app.home.HomeFragment;
import permission.ui.BaseToolActivity;

/**
 * kind picks the action, and target must be the type that kind expects, or the cast throws
 * ClassCastException.
 */
public final class KeyShareClickListener implements View.OnClickListener {

    public final int kind;
    public final Object target;

    public KeyShareClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 2: {
                HomeFragment fragment = (HomeFragment) target;
                // Keys can be shared only for a bound car, as with the trip list.
                if (CurrentCarStore.instance.cars.isEmpty()) {
                    BaseToolActivity host = (BaseToolActivity) fragment.getActivity();
                    if (host != null) {
                        host.showPlainTip("暂未绑定车辆");
                    }
                } else {
                    fragment.getViewModel(ShareCarActivity.class).start();
                }
                break;
            }
            default:
                break;
        }
    }
}
