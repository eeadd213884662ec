package carmap;

import android.content.Intent;
import android.view.View;

import com.valtatec.jlridecar.ui.CarLocationActivity;

import app.home.HomeFragment;
import calbevex.AddressInfo;

/**
 * kind picks the action, and target must be the type that kind expects, or the cast throws
 * ClassCastException.
 */
public final class CarLocationClickListener implements View.OnClickListener {

    public final int kind;
    public final Object target;

    public CarLocationClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 2: {
                HomeFragment fragment = (HomeFragment) target;
                // The view holds an address only after a reverse-geocode reply; before that there
                // is no position to show.
                AddressInfo address = fragment.carLocationView.getAddress();
                if (address == null || address.point == null) {
                    return;
                }
                Intent intent = new Intent(fragment.requireContext(), CarLocationActivity.class);
                intent.putExtra("car_locate_lat", address.point.getLatitude());
                intent.putExtra("car_locate_lon", address.point.getLongitude());
                intent.putExtra("car_locate_address", address.formatAddress);
                fragment.startActivity(intent);
                break;
            }
            default:
                break;
        }
    }
}
