/*
 * Click listener that chooses its action from kind. Kind 2 has no case, so like any unlisted value
 * it opens the update-check screen from a SettingsActivity target.
 */
package app.listeners;

import android.view.View;

import com.valtatec.jlridecar.amap.widget.RouteBar;
import com.valtatec.jlridecar.amap.widget.calculate.CalculateView;
import com.valtatec.jlridecar.ui.SettingCheckForUpdatesActivity;
import com.valtatec.jlridecar.ui.SettingPlayerActivity;
import com.valtatec.jlridecar.ui.SettingsActivity;

import app.bellano.ActivityNavigator;
import app.vehicle.TravelMode;
import route.calculate.WalkCalculateView;

public final class SettingsClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public SettingsClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        // kind: 0 route bar, 1 walk calculation, 3 player settings, any other value opens the
        // update-check screen.
        // target must match the kind.
        switch (this.kind) {
            case 0:
                // Each case returns straight after its action, so none falls through to the next.
                RouteBar.handleClick((RouteBar) this.target, v);
                return;
            case 1:
                WalkCalculateView context = (WalkCalculateView) this.target;
                ((CalculateView) context.host).calculate(TravelMode.WALK, true);
                return;
            case 3:
                // Both navigation cases start from the SettingsActivity target, so a target of
                // another type throws ClassCastException.
                ActivityNavigator.create((SettingsActivity) this.target, SettingPlayerActivity.class).start();
                return;
            default:
                ActivityNavigator.create((SettingsActivity) this.target, SettingCheckForUpdatesActivity.class).start();
        }
    }
}
