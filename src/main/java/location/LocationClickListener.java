package location;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.valtatec.jlridecar.service.BleConnectionManager;
import com.valtatec.jlridecar.service.DeviceConnectivityService;
import com.valtatec.jlridecar.ui.DebugModeActivity;
import com.valtatec.jlridecar.ui.LoginActivity;
import com.valtatec.jlridecar.ui.MovieLibraryConnectWifiActivity;

import app.bellano.Logger2;

import app.home.HomeFragment;

import playback.ui.ControlsVisibilityController;

/**
 * kind picks the action, and target must be the type that kind expects, or the cast throws
 * ClassCastException.
 */
public final class LocationClickListener implements View.OnClickListener {

    public final int kind;
    public final Object target;

    public LocationClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 1:
                // The player controls' overflow-hide button.
                ControlsVisibilityController.onOverflowButtonClick((ControlsVisibilityController) target, view);
                break;
            case 7:
                // The recorder Wi-Fi guide: its button opens the system Wi-Fi settings.
                ((MovieLibraryConnectWifiActivity) target).startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                break;
            case 5:
                // The add-vehicle guide shows only while logged out, so its logo leads to login.
                ((HomeFragment) target).getViewModel(LoginActivity.class).start();
                break;
            case 6: {
                // Lists the nearby vehicles on the debug screen.
                DebugModeActivity activity = (DebugModeActivity) target;
                DeviceConnectivityService service = BleConnectionManager.getInstance().service;
                if (service == null) {
                    Logger2.error("a", "bleStartScan: service is not init");
                } else {
                    service.startScan(activity.serviceCallback);
                }
                break;
            }
            case 3:
                // The location button of the collapsed search page.
                app.search.NarrowSearchPage.handleClick((app.search.NarrowSearchPage) target, view);
                break;
            case 4:
                // The riding panel's start button: navigate the selected route by GPS.
                ((com.valtatec.jlridecar.amap.widget.calculate.CalculateView) ((route.calculate.RideCalculateView) target).host)
                        .calculate(app.vehicle.TravelMode.RIDE, true);
                break;
            default:
                break;
        }
    }
}
