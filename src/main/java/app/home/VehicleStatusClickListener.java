package app.home;

import android.view.View;

import com.valtatec.commonNet.model.response.CarInfoResponse;
import com.valtatec.jlridecar.service.BleConnectionManager;

/**
 * Tapping the lock status asks again for the bound car's status: publishing the car anew makes
 * the dashboard's CarInfoConsumer request its last position and lock state.
 */
public final class VehicleStatusClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        BleConnectionManager manager = BleConnectionManager.getInstance();
        CarInfoResponse carInfo = manager.getCarInfo();
        if (carInfo != null) {
            manager.carInfoObservable.postValue(carInfo);
        }
    }
}
