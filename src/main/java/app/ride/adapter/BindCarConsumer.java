/*
 * Runs on the main thread after the Bluetooth key removal and decides whether the unbind reaches
 * the server. A SUCCESS result sends the UnBindRequest with the empty model's JSON through
 * ApiClient.putJson and hands UnbindCallback the car and the adapter to refresh. Any other result
 * shows the unbind-failed toast and stops.
 */
package app.ride.adapter;

import android.widget.Toast;

import com.valtatec.commonNet.model.BaseModel;
import com.valtatec.commonNet.model.response.CarInfoResponse;
import com.valtatec.commonNet.model.response.EmptyResponse;
import com.valtatec.jlridecar.service.BleConnectionManager;

import app.net.ApiClient;
import request.UnBindRequest;

public final class BindCarConsumer implements io.reactivex.rxjava3.functions.Consumer {
    public final BindCallback bindCallback;
    /**
     * The Bluetooth outcome captured when BindCarCallback was called; accept ignores its own
     * argument and decides from this field.
     */
    public final BleConnectionManager.OperationResult serviceState;
    public final UnBindRequest userInfo;
    public final EmptyResponse model;
    public final CarInfoResponse carInfo;
    public final CarListAdapter carListAdapter;

    public BindCarConsumer(UnBindRequest userInfoModel, CarInfoResponse carInfoResponse, EmptyResponse emptyResponse, BindCallback bindCallback, CarListAdapter carListAdapter, BleConnectionManager.OperationResult operationResult) {
        this.bindCallback = bindCallback;
        this.serviceState = operationResult;
        this.userInfo = userInfoModel;
        this.model = emptyResponse;
        this.carInfo = carInfoResponse;
        this.carListAdapter = carListAdapter;
    }

    @Override
    public final void accept(Object result) {
        BindCallback bindCallback = this.bindCallback;
        // The server is only told about the unbind after the car reported success
        if (this.serviceState == BleConnectionManager.OperationResult.SUCCESS) {
            UnBindRequest userInfoModel = this.userInfo;
            BaseModel baseModel = this.model;
            // The body is the EmptyResponse instance's JSON, and the reply is parsed as
            // EmptyResponse.
            ApiClient.putJson(userInfoModel, baseModel.jsonObject(), EmptyResponse.class, new UnbindCallback(bindCallback, this.carInfo, this.carListAdapter));
        } else {
            Toast.makeText(bindCallback.carListAdapter.activity, "车机解绑失败", Toast.LENGTH_SHORT).show();
        }
    }
}
