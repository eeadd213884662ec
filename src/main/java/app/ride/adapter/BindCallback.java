/*
 * Handles the reply to the user-info request sent when an unbind is confirmed in CarListAdapter. A
 * successful reply starts the Bluetooth step: BleConnectionManager.removeSecretKey is called with
 * a BindCarCallback that carries an UnBindRequest for the car, an empty response model, the car
 * and the adapter to refresh. A failed or errored reply only shows a toast, and the unbind stops
 * there.
 */
package app.ride.adapter;

import android.widget.Toast;

import com.valtatec.commonNet.model.BaseCodable;
import com.valtatec.commonNet.model.response.CarInfoResponse;
import com.valtatec.commonNet.model.response.EmptyResponse;
import com.valtatec.jlridecar.service.BleConnectionManager;

import app.callback.HttpCallback;
import com.androidnetworking.error.ANError;
import request.UnBindRequest;

import java.util.ArrayList;

public final class BindCallback implements HttpCallback {
    public final CarListAdapter carListAdapter;
    public final CarInfoResponse carInfo;
    public final CarListAdapter refreshAdapter;

    @Override
    public final void onListSuccess(ArrayList list) {
    }

    public BindCallback(CarListAdapter carListAdapter, CarInfoResponse carInfoResponse, CarListAdapter refreshAdapter) {
        this.carListAdapter = carListAdapter;
        this.carInfo = carInfoResponse;
        this.refreshAdapter = refreshAdapter;
    }

    @Override
    public final void onSuccess(BaseCodable baseCodable) {
        // The reply body is not read; success only opens the next step. The request and the empty
        // model are built now so that BindCarConsumer can send them later.
        final UnBindRequest userInfoModel = new UnBindRequest(this.carInfo.getCarIdentify());
        final EmptyResponse emptyResponse = new EmptyResponse();
        BleConnectionManager bleConnectionManager = BleConnectionManager.getInstance();
        CarInfoResponse carInfoResponse = this.carInfo;
        BindCarCallback callback = new BindCarCallback(this, userInfoModel, emptyResponse, carInfoResponse, this.refreshAdapter);
        bleConnectionManager.removeSecretKey(callback);
    }

    @Override
    public final void onFailure(String str) {
        // Both failure paths show a toast on the adapter's activity and leave the car list
        // untouched.
        Toast.makeText(this.carListAdapter.activity, "车机解绑失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onError(ANError httpError) {
        Toast.makeText(this.carListAdapter.activity, "网络失败,请检查网络", Toast.LENGTH_SHORT).show();
    }
}
