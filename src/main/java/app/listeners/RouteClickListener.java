/*
 * Click listener that chooses its action from kind, casting target to the type that kind expects.
 * Kind 0 expects a RouteBar, 1 a riding calculation view, 2 a HomeFragment and any other value a
 * SettingsActivity.
 */
package app.listeners;

import android.view.View;

import com.valtatec.jlridecar.amap.widget.RouteBar;
import com.valtatec.jlridecar.amap.widget.calculate.CalculateView;
import com.valtatec.jlridecar.ui.MovieLibraryConnectWifiActivity;
import com.valtatec.jlridecar.ui.SettingsActivity;
import com.valtatec.jlridecar.ui.UnregistActivity;

import app.home.HomeFragment;
import app.bellano.ActivityNavigator;
import app.vehicle.TravelMode;
import route.calculate.RideCalculateView;

public final class RouteClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public RouteClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
                RouteBar.handleClick((RouteBar) target, v);
                break;
            case 1:
                RideCalculateView context = (RideCalculateView) target;
                ((CalculateView) context.host).calculate(TravelMode.RIDE, false);
                break;
            case 2:
                HomeFragment host = (HomeFragment) target;
                // Calls start on what the fragment's getViewModel returns for
                // MovieLibraryConnectWifiActivity.
                host.getViewModel(MovieLibraryConnectWifiActivity.class)
                        .start();
                break;
            default:
                // Opens UnregistActivity from the settings screen.
                ActivityNavigator.create((SettingsActivity) target, UnregistActivity.class).start();
        }
    }
}
