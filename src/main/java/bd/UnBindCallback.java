package bd;

import com.androidnetworking.error.ANError;
import com.valtatec.commonNet.model.BaseCodable;

import java.util.ArrayList;

import account.UserSession;
import app.callback.HttpCallback;

/**
 * Answer to a retried unbind: once the server agrees, the car leaves the user's pending-unbind
 * set; otherwise it stays there for the next retry.
 */
public final class UnBindCallback implements HttpCallback {
    public final String carId;

    public UnBindCallback(String carId) {
        this.carId = carId;
    }

    @Override
    public final void onSuccess(BaseCodable result) {
        UserSession.instance.removeUnbindCar(carId);
    }

    @Override
    public final void onFailure(String message) {
    }

    @Override
    public final void onListSuccess(ArrayList list) {
    }

    @Override
    public final void onError(ANError error) {
    }
}
