/*
 * Applies a car info value to the home fragment's controls and hides the status text in both
 * cases. With no car identifier it shows the default device name, hides the location view, and
 * greys out and disables the lock and unlock buttons. Otherwise it enables those buttons and asks
 * the server for the car's last location. The reply reaches a refresher that holds this same car
 * info. The fragment's views must already be bound before accept runs.
 */
package app.home;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.valtatec.commonNet.model.response.CarInfoResponse;
import com.valtatec.commonNet.model.response.RemoteCalbeVexResponse;
import com.valtatec.jlridecar.R;

import app.func.ValueConsumer;
import app.net.ApiClient;
import car.api.CarApiEndpoint;
import calbevex.CalbeVexCallback;
import calbevex.CarModel;

import java.util.HashMap;

public final class CarInfoConsumer implements ValueConsumer {
        public final HomeFragment fragment;
        @Override public final void accept(final Object value) {
            // The cast assumes each value is a CarInfoResponse, so any other type throws
            // ClassCastException.
            CarInfoResponse carInfo = (CarInfoResponse) value;
            fragment.vehicleStatusText.setVisibility(View.INVISIBLE);
            // TextUtils.isEmpty treats both a null identifier and an empty one as no car.
            if (TextUtils.isEmpty(carInfo.getCarIdentify())) {
                fragment.vehicleNameText.setText(R.string.target_ble_device_default_name);
                fragment.carLocationView.setVisibility(View.GONE);
                fragment.lockButton.setClickable(false);
                fragment.unlockButton.setClickable(false);
                fragment.lockIcon.setImageResource(R.drawable.lock_gray);
                fragment.unlockIcon.setImageResource(R.drawable.unlock_gray);
            } else {
                fragment.lockButton.setClickable(true);
                fragment.unlockButton.setClickable(true);
                fragment.lockIcon.setImageResource(R.drawable.lock);
                fragment.unlockIcon.setImageResource(R.drawable.unlock);
                final HomeFragment homeFragment = fragment;
                Context context = homeFragment.getContext();
                String carIdentify = carInfo.getCarIdentify();
                CarInfoRefresher refresher = new CarInfoRefresher(homeFragment, carInfo);
                // Request the last known location of the car
                CarApiEndpoint endpoint = CarApiEndpoint.LASTLOCATION;
                HashMap<String, String> params = new HashMap<>();
                params.put("carIdentify", carIdentify);
                // The endpoint constant is shared, so its query parameters are overwritten on each
                // call with this car's identifier.
                endpoint.queryParams = params;
                // The location reply goes through CalbeVexCallback to a CarInfoRefresher built
                // with this same car info.
                ApiClient.getModel(
                        endpoint,
                        new CarModel(),
                        RemoteCalbeVexResponse.class,
                        new CalbeVexCallback(refresher, context)
                );
            }
        }
        /**
         * Keeps the fragment whose views accept updates.
         */
        public CarInfoConsumer(final HomeFragment fragment) { this.fragment = fragment; }
    }
