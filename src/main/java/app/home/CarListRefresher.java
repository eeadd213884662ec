package app.home;

import com.androidnetworking.error.ANError;
import com.valtatec.commonNet.model.BaseCodable;
import com.valtatec.commonNet.model.response.CarInfoResponse;
import com.valtatec.jlridecar.service.BleConnectionManager;

import java.util.ArrayList;

import app.callback.HttpCallback;

/**
 * Follow-up of the dashboard's car list request. A non-empty list makes its first car (the saved
 * current car, which CarListCallback moved first) the BLE target; publishing it makes
 * CarInfoConsumer request the car's status, whose reply ends the refresh. An empty list, a
 * failure or an error ends the refresh here.
 */
public final class CarListRefresher implements HttpCallback {
    public final HomeFragment fragment;

    public CarListRefresher(final HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onListSuccess(final ArrayList cars) {
        BleConnectionManager manager = BleConnectionManager.getInstance();
        if (!cars.isEmpty()) {
            CarInfoResponse first = (CarInfoResponse) cars.get(0);
            CarInfoResponse current = manager.getCarInfo();
            // The car already targeted is only published again, so a live link is not restarted.
            if (current != null && current.getCarIdentify() != null
                    && current.getCarIdentify().equals(first.getCarIdentify())) {
                manager.carInfoObservable.postValue(first);
            } else {
                manager.setTargetCarInfo(first);
            }
            return;
        }
        this.fragment.refreshLayout.setRefreshing(false);
        manager.bleDisconnect();
        manager.carInfoObservable.postValue(new CarInfoResponse());
    }

    @Override
    public void onSuccess(final BaseCodable result) {
    }

    @Override
    public void onFailure(final String message) {
        this.fragment.refreshLayout.setRefreshing(false);
    }

    @Override
    public void onError(final ANError error) {
        this.fragment.refreshLayout.setRefreshing(false);
    }
}
