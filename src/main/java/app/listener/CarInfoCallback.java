/*
 * Handles the reply to a car-related HTTP request whose car info was captured when the callback
 * was built. Only a network-level error has an effect: it records that car as unbound in the
 * shared user session.
 */
package app.listener;

import account.UserSession;
import com.valtatec.commonNet.model.BaseCodable;
import com.valtatec.commonNet.model.response.CarInfoResponse;
import com.valtatec.commonNet.model.response.EmptyResponse;
import com.androidnetworking.error.ANError;
import java.util.ArrayList;
import app.callback.HttpCallback;

public final class CarInfoCallback implements HttpCallback {
    // save for callback
    public final CarInfoResponse response;

    public CarInfoCallback(CarInfoResponse response) {
        this.response = response;
    }

    @Override
    public final void onFailure(String info) {
    }

    @Override
    public final void onSuccess(BaseCodable _ignore) {
        // The cast throws ClassCastException if the result is not an EmptyResponse.
        EmptyResponse _model = (EmptyResponse) _ignore;
    }

    @Override
    public final void onListSuccess(ArrayList list) {
    }

    @Override
    public final void onError(ANError error) {
        // Runs only on an ANError, not on a server-reported failure. The identifier comes from the
        // response captured in the constructor.
        UserSession.instance.addUnbindCar(response.getCarIdentify());
    }
}
