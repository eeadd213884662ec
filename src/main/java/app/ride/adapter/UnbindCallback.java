/*
 * Last step of unbinding a car: handles the server's reply to the unbind request sent by
 * BindCarConsumer. On success the car leaves the adapter's list, and the Bluetooth target either
 * moves to the first remaining car or is cleared. On failure or network error the car's identifier
 * is recorded in UserSession for a later retry, and a FAIL status is posted for the vehicle
 * screen.
 */
package app.ride.adapter;

import android.widget.Toast;

import account.UserSession;
import app.callback.HttpCallback;
import com.valtatec.commonNet.model.BaseCodable;
import com.valtatec.commonNet.model.response.CarInfoResponse;
import com.valtatec.jlridecar.service.BleConnectionManager;
import com.androidnetworking.error.ANError;

import java.util.ArrayList;

public final class UnbindCallback implements HttpCallback {
    public final BindCallback bindCallback;
    public final CarInfoResponse carInfo;
    public final CarListAdapter carListAdapter;

    @Override
    public final void onListSuccess(ArrayList list) {
    }

    public UnbindCallback(BindCallback bindCallback, CarInfoResponse carInfoResponse, CarListAdapter carListAdapter) {
        this.bindCallback = bindCallback;
        this.carInfo = carInfoResponse;
        this.carListAdapter = carListAdapter;
    }

    @Override
    public final void onSuccess(BaseCodable baseCodable) {
        // Removes the first entry equal to carInfo, which is the object taken from this list when
        // the row was bound. The list belongs to bindCallback's adapter, while the refresh goes to
        // carListAdapter; both are the same instance when the unbind starts from CarListAdapter.
        this.bindCallback.carListAdapter.cars.remove(this.carInfo);
        this.carListAdapter.notifyDataSetChanged();
        Toast.makeText(this.bindCallback.carListAdapter.activity, "车机解绑成功", Toast.LENGTH_SHORT).show();
        // With no car left, disconnect and publish an empty car; otherwise switch to the first remaining one
        if (this.bindCallback.carListAdapter.cars.isEmpty()) {
            BleConnectionManager bleConnectionManager = BleConnectionManager.getInstance();
            bleConnectionManager.bleDisconnect();
            bleConnectionManager = BleConnectionManager.getInstance();
            CarInfoResponse carInfoResponse = new CarInfoResponse();
            bleConnectionManager.carInfoObservable.postValue(carInfoResponse);
        } else {
            BleConnectionManager bleConnectionManager = BleConnectionManager.getInstance();
            CarInfoResponse carInfoResponse = this.bindCallback.carListAdapter.cars.get(0);
            // With cars A and B and A removed, B becomes the target.
            bleConnectionManager.setTargetCarInfo(carInfoResponse);
        }
    }

    @Override
    public final void onFailure(String str) {
        Toast.makeText(this.bindCallback.carListAdapter.activity, "解绑故障,我们正在为您重新尝试", Toast.LENGTH_SHORT).show();
        UserSession.instance.addUnbindCar(this.carInfo.getCarIdentify());
        // My vehicles schedules UnBindCarWork, which retries the recorded cars.
        app.home.MyVehicleFragment.unbindStatusEvents.postValue(app.home.MyVehicleFragment.UnbindStatus.FAIL);
        // Nothing is removed on failure, so the car stays in the list and the refresh only redraws
        // rows.
        this.carListAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onError(ANError httpError) {
        Toast.makeText(this.bindCallback.carListAdapter.activity, "解绑故障,我们正在为您重新尝试", Toast.LENGTH_SHORT).show();
        UserSession.instance.addUnbindCar(this.carInfo.getCarIdentify());
        app.home.MyVehicleFragment.unbindStatusEvents.postValue(app.home.MyVehicleFragment.UnbindStatus.FAIL);
        this.carListAdapter.notifyDataSetChanged();
    }
}
