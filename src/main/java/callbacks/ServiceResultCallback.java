package callbacks;

import com.valtatec.jlridecar.service.BleConnectionManager;
import com.valtatec.jlridecar.service.DeviceConnectivityService;

/**
 * Ends the service's pending bind session with the result of its key exchange.
 */
public final class ServiceResultCallback implements BleConnectionManager.ResultCallback {
    public final DeviceConnectivityService service;

    public ServiceResultCallback(DeviceConnectivityService service) {
        this.service = service;
    }

    @Override
    public final void onResult(BleConnectionManager.OperationResult result) {
        service.connectSession.finish(result);
    }
}
