package com.valtatec.jlridecar.ui;

import android.bluetooth.BluetoothAdapter;
import android.text.TextUtils;

import com.valtatec.commonNet.model.BaseCodable;
import com.valtatec.commonNet.model.response.CarInfoResponse;
import com.valtatec.jlridecar.service.BleConnectionManager;
import com.valtatec.jlridecar.service.DeviceConnectivityService;

import app.bellano.Logger2;

import bind.BindResultTask;

import callback.HttpCallback;

import crypto.CryptoUtils;

import java.util.ArrayList;

import javax.crypto.spec.SecretKeySpec;

import network.HttpError;

import rx.RxSingle;

import rxandroid.RxSchedulers;

public final class CarBindCallback implements HttpCallback {
    /**
     * 上游逻辑产生的 CarInfo, 需要传到本级
     */
    public final CarInfoResponse carInfo;

    /**
     * owner
     */
    public final ScanCodeActivity$CarInfoCallback owner;

    public CarBindCallback(ScanCodeActivity$CarInfoCallback owner, CarInfoResponse carInfo) {
        this.owner = owner;
        this.carInfo = carInfo;
    }

    @Override
    public final void onListResult(ArrayList list) {

    }

    /**
     * On a bind error or network error, shows a toast and drops the BLE link.
     */
    @Override
    public final void onBindError(String msg) {
        this.owner.this$0.showToast(msg);
        BleConnectionManager.getInstance().bleDisconnect();
    }

    @Override
    public final void onBindSuccess(BaseCodable data) {
        // The key and identifier come from the upstream carInfo, while the server response travels
        // with the callback.
        CarInfoResponse response = (CarInfoResponse) data;
        BleConnectionManager manager = BleConnectionManager.getInstance();
        CarInfoResponse carInfo = this.carInfo;
        CarInfoBindCallback bindCallback = new CarInfoBindCallback(this, response);
        DeviceConnectivityService service = manager.service;
        // Without a service the bind stops here after a warning.
        if (service == null) {
            Logger2.w("a", "bleBindDeviceWithCarInfo: service is not init");
        } else {
            BleConnectionManager.BindState failState = BleConnectionManager.BindState.FAIL;
            if (carInfo == null || TextUtils.isEmpty(carInfo.getCarSecretKey())) {
                // A missing car or empty secret key reports FAIL on the main thread instead of
                // connecting.
                RxSingle.just(Boolean.TRUE).observeOn(RxSchedulers.mainThread()).subscribe(new BindResultTask(bindCallback, failState, response));
            } else {
                String carIdentify = carInfo.getCarIdentify();
                // Only identifiers of exactly 44 characters go on to a connection; any other
                // length leaves the session untouched.
                if (!TextUtils.isEmpty(carIdentify) && carIdentify.length() == 44) {
                    service.carInfo = carInfo;
                    DeviceConnectivityService.BindSession session = service.bindSession;
                    session.carInfo = carInfo;
                    SecretKeySpec secretKey = CryptoUtils.createKey(carInfo.getCarSecretKey());
                    // 取 carIdentify 末尾 12 位, 按字节倒序拼成 MAC 地址
                    String identify = carInfo.getCarIdentify();
                    // Pairs are taken from the end backwards. For example, an identifier ending in
                    // "AABBCCDDEEFF" gives "FF:EE:DD:CC:BB:AA".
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
                    session.secretKey = secretKey;
                    session.macAddress = macAddress;
                    session.callback = bindCallback;
                    DeviceConnectivityService sessionService = session.this$0;
                    session.connectionState = sessionService.connectionState;
                    session.active = true;
                    // Marks the session active with no result before the timeout and connection
                    // start.
                    session.result = null;
                    // 绑定超时
                    sessionService.handler.removeMessages(13);
                    session.this$0.handler.sendEmptyMessageDelayed(13, 30000L);
                    DeviceConnectivityService bindingService = session.this$0;
                    bindingService.binding = true;
                    // The binding flag is set before disconnecting so the disconnect happens in
                    // binding mode.
                    bindingService.disconnect(false);
                    DeviceConnectivityService connectService = session.this$0;
                    // When Bluetooth is not ready, nothing connects and only the pending timeout
                    // remains.
                    if (connectService.isBluetoothReady()) {
                        connectService.disconnect(false);
                        BluetoothAdapter adapter = connectService.bluetoothAdapter;
                        String error;
                        if (adapter != null && macAddress != null) {
                            error = "Device not found with provided address.";
                            try {
                                // On success this returns. getRemoteDevice rejects a malformed
                                // address with IllegalArgumentException, which falls through to
                                // the error log.
                                connectService.connect(adapter.getRemoteDevice(macAddress));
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

    @Override
    public final void onError(HttpError error) {
        this.owner.this$0.showToast("网络不好, 请检查网络");
        BleConnectionManager.getInstance().bleDisconnect();
    }
}
