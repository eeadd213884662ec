package app.bellano;

import com.valtatec.commonNet.model.BaseCodable;
import com.valtatec.commonNet.model.response.CarInfoResponse;
import com.valtatec.commonNet.model.response.EmptyResponse;

import java.util.ArrayList;

import account.UserSession;
import app.callback.HttpCallback;
import com.androidnetworking.error.ANError;

//解绑请求回调
public final class CarUnbindCallback implements HttpCallback {
    /**
     * On failure or error the identifier stays in the pending-unbind set, so the next list load
     * drops the car again.
     */
    @Override
    public final void onFailure(String s) {
    }

    @Override
    public final void onError(ANError error) {
    }

    //解绑成功
    @Override
    public final void onSuccess(BaseCodable response) {
        // On success the identifier leaves the pending-unbind set, so later list loads keep this
        // car.
        EmptyResponse object = (EmptyResponse) response;

        //从待解绑集合中移除
        UserSession.instance.removeUnbindCar(this.car.getCarIdentify());
    }

    //构造函数
    public CarUnbindCallback(CarInfoResponse car) {
        //保留车辆
        this.car = car;
    }

    @Override
    public final void onListSuccess(ArrayList list) {
    }

    public final CarInfoResponse car;
}
