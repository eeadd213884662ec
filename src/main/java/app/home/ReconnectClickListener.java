package app.home;

import android.view.View;

import com.valtatec.commonNet.model.response.CarInfoResponse;
import com.valtatec.jlridecar.service.BleConnectionManager;

/**
 * Shown while disconnected: setting the bound car as target again makes the service connect to
 * it, as a tap on the first car of My vehicles does.
 */
public final class ReconnectClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        BleConnectionManager manager = BleConnectionManager.getInstance();
        CarInfoResponse carInfo = manager.getCarInfo();
        if (carInfo != null && !manager.isBleConnected()) {
            manager.setTargetCarInfo(carInfo);
        }
    }
}
