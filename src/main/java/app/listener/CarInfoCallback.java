package app.listener;

import account.UserSession;
import com.valtatec.commonNet.model.BaseCodable;
import com.valtatec.commonNet.model.response.CarInfoResponse;
import com.valtatec.commonNet.model.response.EmptyResponse;
import error.HttpError;
import java.util.ArrayList;
import network.HttpCallback;

public final class CarInfoCallback implements HttpCallback {
    // save for callback
    public final CarInfoResponse response;

    public CarInfoCallback(CarInfoResponse response) {
        this.response = response;
    }

    @Override
    public final void showMessage(String info) {
    }

    @Override
    public final void onSuccess(BaseCodable _ignore) {
        EmptyResponse _model = (EmptyResponse) _ignore;
    }

    @Override
    public final void onDataList(ArrayList list) {
    }

    @Override
    public final void onError(HttpError error) {
        UserSession.instance.addUnbindCar(response.getCarSecretKey());
    }
}
