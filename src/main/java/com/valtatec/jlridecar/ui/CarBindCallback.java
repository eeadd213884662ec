/*
 * HTTP callback for the car-binding request that starts a BLE bind once the server answers. The
 * CarInfoResponse given to the constructor supplies the secret key and identifier. The response
 * from onSuccess is wrapped in a CarInfoBindCallback for the BLE side. On success it fills the
 * service's ConnectSession and arms a 30-second bind timeout. It then connects to a MAC address
 * derived from the identifier. Failure and network errors show a toast and drop the BLE
 * connection.
 */
package com.valtatec.jlridecar.ui;

import android.bluetooth.BluetoothAdapter;
import android.text.TextUtils;

import com.valtatec.commonNet.model.BaseCodable;
import com.valtatec.commonNet.model.response.CarInfoResponse;
import com.valtatec.jlridecar.service.BleConnectionManager;
import com.valtatec.jlridecar.service.DeviceConnectivityService;

import app.bellano.Logger2;

import consumers.BindResultConsumer;

import app.callback.HttpCallback;

import crypto.AesKeyUtil;

import java.util.ArrayList;

import javax.crypto.spec.SecretKeySpec;

import com.androidnetworking.error.ANError;

import io.reactivex.rxjava3.core.Observable;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

public final class CarBindCallback implements HttpCallback {
    /**
     * 上游逻辑产生的 CarInfo, 需要传到本级
     */
    public final CarInfoResponse carInfo;

    /**
     * owner
     */
    public final ScanCodeActivity owner;

    public CarBindCallback(ScanCodeActivity owner, CarInfoResponse carInfo) {
        this.owner = owner;
        this.carInfo = carInfo;
    }

    @Override
    public final void onListSuccess(ArrayList list) {

    }

    /**
     * The server reported failure, so its message is shown and any BLE link is torn down.
     */
    @Override
    public final void onFailure(String msg) {
        this.owner.showToast(msg);
        BleConnectionManager.getInstance().bleDisconnect();
    }

    /**
     * The cast assumes the HTTP layer delivers a CarInfoResponse, and a different type throws
     * ClassCastException. The constructor's carInfo, not this response, decides whether and where
     * to connect.
     */
    @Override
    public final void onSuccess(BaseCodable data) {
        CarInfoResponse response = (CarInfoResponse) data;
        BleConnectionManager manager = BleConnectionManager.getInstance();
        CarInfoResponse carInfo = this.carInfo;
        CarInfoBindCallback bindCallback = new CarInfoBindCallback(this, response);
        DeviceConnectivityService service = manager.service;
        // Without an initialised service, only a warning is logged and bindCallback is never used.
        if (service == null) {
            Logger2.w("a", "bleBindDeviceWithCarInfo: service is not init");
        } else {
            BleConnectionManager.OperationResult failState = BleConnectionManager.OperationResult.FAIL;
            // With no upstream car info or secret key, FAIL is delivered asynchronously on the
            // main thread through BindResultConsumer.
            if (carInfo == null || TextUtils.isEmpty(carInfo.getCarSecretKey())) {
                Observable.just(Boolean.TRUE).observeOn(AndroidSchedulers.mainThread()).subscribe(new BindResultConsumer(bindCallback, failState, response));
            } else {
                String carIdentify = carInfo.getCarIdentify();
                // Only a 44-character identifier proceeds. Any other length leaves onSuccess
                // without connecting or reporting a result.
                if (!TextUtils.isEmpty(carIdentify) && carIdentify.length() == 44) {
                    // The service and its session both keep carInfo, and the session also receives
                    // the AES key, address and callback for the later connection.
                    service.carInfo = carInfo;
                    DeviceConnectivityService.ConnectSession session = service.connectSession;
                    session.carInfo = carInfo;
                    SecretKeySpec secretKey = AesKeyUtil.keyFromBase64(carInfo.getCarSecretKey());
                    // 取 carIdentify 末尾 12 位, 按字节倒序拼成 MAC 地址
                    String identify = carInfo.getCarIdentify();
                    // Example: an identifier ending in "a1b2c3d4e5f6" gives parts "f6", "e5",
                    // "d4", "c3", "b2", "a1", so the address becomes "F6:E5:D4:C3:B2:A1" after
                    // toUpperCase.
                    int length = identify.length();
                    Object[] parts = new Object[6];
                    int end1 = length - 2;
                    parts[0] = identify.substring(end1);
                    int end2 = length - 4;
                    parts[1] = identify.substring(end2, end1);
                    int end3 = length - 6;
                    parts[2] = identify.substring(end3, end2);
                    int end4 = length - 8;
                    parts[3] = identify.substring(end4, end3);
                    int end5 = length - 10;
                    parts[4] = identify.substring(end5, end4);
                    parts[5] = identify.substring(length - 12, end5);
                    String macAddress = String.format("%s:%s:%s:%s:%s:%s", parts).toUpperCase();
                    session.key = secretKey;
                    session.address = macAddress;
                    session.callback = bindCallback;
                    DeviceConnectivityService sessionService = service;
                    // The previously targeted device is remembered on the session before the new
                    // connection replaces it.
                    session.previousDevice = sessionService.targetDevice;
                    session.pending = true;
                    // Marks the session active before the timeout and connection start.
                    // 绑定超时
                    sessionService.deviceHandler.removeMessages(13);
                    service.deviceHandler.sendEmptyMessageDelayed(13, 30000L);
                    DeviceConnectivityService bindingService = service;
                    bindingService.reconnectBlocked = true;
                    bindingService.updateBleConnectedState(false);
                    DeviceConnectivityService connectService = service;
                    // If the adapter is missing or Bluetooth is off, no connection is attempted
                    // and nothing is logged, leaving the session pending until the timeout fires.
                    if (connectService.bluetoothAdapter != null && connectService.bluetoothAdapter.isEnabled()) {
                        connectService.updateBleConnectedState(false);
                        BluetoothAdapter adapter = connectService.bluetoothAdapter;
                        String error;
                        if (adapter != null && macAddress != null) {
                            error = "Device not found with provided address.";
                            // getRemoteDevice throws IllegalArgumentException for a malformed
                            // address. A successful connectDevice returns early so the error log
                            // below is skipped.
                            try {
                                connectService.connectDevice(adapter.getRemoteDevice(macAddress));
                                return;
                            } catch (IllegalArgumentException e) {
                                // 地址无效, 下面记录日志
                            }
                        } else {
                            error = "BluetoothAdapter not initialized or unspecified address.";
                        }
                        Logger2.e("DeviceConnectivityService", error);
                    }
                }
            }
        }
    }

    /**
     * A network-level error shows a fixed toast and disconnects BLE, the same cleanup as
     * onFailure.
     */
    @Override
    public final void onError(ANError error) {
        this.owner.showToast("网络不好, 请检查网络");
        BleConnectionManager.getInstance().bleDisconnect();
    }
}
