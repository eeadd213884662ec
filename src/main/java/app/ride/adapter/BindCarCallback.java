/*
 * Receives the result of BleConnectionManager.removeSecretKey during unbinding. It passes that
 * result, together with the request, empty model, car and adapter gathered by BindCallback, to a
 * BindCarConsumer that runs on the main thread, and does no other work.
 */
package app.ride.adapter;

import com.valtatec.commonNet.model.response.CarInfoResponse;
import com.valtatec.commonNet.model.response.EmptyResponse;
import com.valtatec.jlridecar.service.BleConnectionManager;

import request.UnBindRequest;

public final class BindCarCallback implements BleConnectionManager.ResultCallback {
    public final BindCallback bindCallback;
    public final UnBindRequest userInfo;
    public final EmptyResponse emptyResponse;
    public final CarInfoResponse carInfo;
    public final CarListAdapter carListAdapter;

    /**
     * The argument order here differs from BindCarConsumer's constructor, which takes the request
     * and car first and the operation result last.
     */
    public BindCarCallback(BindCallback bindCallback, UnBindRequest userInfoModel, EmptyResponse emptyResponse, CarInfoResponse carInfoResponse, CarListAdapter carListAdapter) {
        this.bindCallback = bindCallback;
        this.userInfo = userInfoModel;
        this.emptyResponse = emptyResponse;
        this.carInfo = carInfoResponse;
        this.carListAdapter = carListAdapter;
    }

    @Override
    public final void onResult(BleConnectionManager.OperationResult operationResult) {
        // Every outcome, success or not, is forwarded; BindCarConsumer makes the decision.
        BindCallback bindCallback = this.bindCallback;
        UnBindRequest userInfoModel = this.userInfo;
        EmptyResponse model = this.emptyResponse;
        CarInfoResponse carInfoResponse = this.carInfo;
        CarListAdapter carListAdapter = this.carListAdapter;
        // Wraps a single value in a stream observed on the main thread. BindCarConsumer then acts
        // on the Bluetooth outcome carried along with it.
        io.reactivex.rxjava3.core.Observable.just(Boolean.TRUE).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new BindCarConsumer(userInfoModel, carInfoResponse, model, bindCallback, carListAdapter, operationResult));
    }
}
