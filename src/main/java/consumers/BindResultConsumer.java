package consumers;

import com.valtatec.commonNet.model.response.CarInfoResponse;
import com.valtatec.commonNet.model.response.EmptyResponse;
import com.valtatec.jlridecar.service.BleConnectionManager;
import com.valtatec.jlridecar.ui.CarInfoBindCallback;
import com.valtatec.jlridecar.ui.ScanCodeActivity;

import org.json.JSONObject;

import java.util.HashMap;

import app.listener.CarInfoCallback;
import app.net.ApiClient;
import car.api.CarApiEndpoint;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * Shows the outcome of binding a scanned car, on the main thread. On success the scanning screen
 * closes. Otherwise the server's binding of the car is undone (a failed undo is kept for a later
 * retry by CarInfoCallback) and the camera scans again.
 */
public final class BindResultConsumer implements Consumer<Boolean> {
    public final CarInfoBindCallback bindCallback;
    public final BleConnectionManager.OperationResult result;
    /**
     * The server's answer to the bind request.
     */
    public final CarInfoResponse carInfo;

    public BindResultConsumer(CarInfoBindCallback bindCallback, BleConnectionManager.OperationResult result, CarInfoResponse carInfo) {
        this.bindCallback = bindCallback;
        this.result = result;
        this.carInfo = carInfo;
    }

    @Override
    public final void accept(Boolean ignored) {
        ScanCodeActivity activity = bindCallback.callback.owner;
        activity.dismissProgressDialog();
        if (result == BleConnectionManager.OperationResult.SUCCESS) {
            activity.showToast("绑定成功");
            activity.finish();
            return;
        }
        activity.showToast("绑定失败: " + result.getDescription());
        CarInfoResponse car = bindCallback.callback.carInfo;
        if (car != null && car.getCarIdentify() != null) {
            CarApiEndpoint endpoint = CarApiEndpoint.FAILUNBIND;
            HashMap<String, String> pathParams = new HashMap<>();
            pathParams.put("carId", car.getCarIdentify());
            endpoint.queryParams = pathParams;
            HashMap<String, String> queryParams = new HashMap<>();
            queryParams.put("bindUuid", carInfo == null ? null : carInfo.getBindUuid());
            endpoint.urlQueryParams = queryParams;
            ApiClient.putJson(endpoint, new JSONObject(), EmptyResponse.class, new CarInfoCallback(car));
        }
        activity.scanner.bindCamera();
    }
}
