package playback.ui;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.view.View;

import com.valtatec.jlridecar.ui.DebugModeActivity;
import com.valtatec.jlridecar.ui.MovieLibraryConnectWifiActivity;

/**
 * One click listener class shared by several screens; kind picks the action and target must be
 * the type that case casts it to. Kind 0: the player controls' overflow button; kind 2: the scan
 * button of the collapsed search page; kind 3: the driving panel's emulated navigation; kind 4:
 * the end label of the route summary page; kind 5: the debug screen's Bluetooth button; kind 6:
 * the back button of the recorder Wi-Fi guide. (The scanning screen's back button is
 * clicks.BackClickListener.)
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
            case 0 -> ControlsVisibilityController.onOverflowButtonClick((ControlsVisibilityController) target, v);
            case 6 -> ((MovieLibraryConnectWifiActivity) target).finish();
            // The collapsed search page's scan button.
            case 2 -> app.search.NarrowSearchPage.handleClick((app.search.NarrowSearchPage) target, v);
            // The route summary's end label: the list is edited with the end selected.
            case 4 -> ((com.valtatec.jlridecar.amap.widget.route.RouteEditor) ((app.route.RouteDonePage) target).host)
                    .setPage(app.route.PageMode.EDIT)
                    .triggerEvent(100, app.route.RoutePointType.END);
            // The driving panel's emulated navigation button.
            case 3 -> ((com.valtatec.jlridecar.amap.widget.calculate.CalculateView) ((route.calculate.DriveCalculateView) target).host)
                    .calculate(app.vehicle.TravelMode.DRIVE, false);
            // The debug screen's "turn on Bluetooth" button: the system asks the user.
            case 5 -> ((DebugModeActivity) target).startActivity(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
            default -> throw new IllegalArgumentException("BackClickListener kind " + kind);
        }
    }
}
