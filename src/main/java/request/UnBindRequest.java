package request;

import java.util.HashMap;
import java.util.Map;

import car.api.CarApiEndpoint;
import carapi.CarApiBase;
import carapi.CarApiConfig;

/**
 * Asks the server to unbind one car from the user: the unbind URL with the car's identifier as
 * its {carId}.
 */
public final class UnBindRequest implements CarApiBase {
    public final String carId;

    public UnBindRequest(String carId) {
        this.carId = carId;
    }

    @Override
    public final String getUrl() {
        return CarApiEndpoint.FAILUNBIND.getUrl();
    }

    @Override
    public final Map<String, String> getHeaders() {
        return CarApiConfig.getHeaders();
    }

    @Override
    public final Map<String, String> getParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("carId", carId);
        return params;
    }
}
