/*
 * Implements BleConnectionManager.BleCallback with no members of its own beyond holding the parent
 * CarBindCallback and the server's CarInfoResponse for the BLE bind flow.
 */
package com.valtatec.jlridecar.ui;

import com.valtatec.commonNet.model.response.CarInfoResponse;
import com.valtatec.jlridecar.service.BleConnectionManager;

public final class CarInfoBindCallback implements BleConnectionManager.BleCallback {
    /**
     * 上游逻辑产生的 CarInfo, 需要传到本级
     */
    public final CarInfoResponse carInfo;
    /**
     * 上级回调
     */
    public final CarBindCallback callback;

    public CarInfoBindCallback(CarBindCallback callback, CarInfoResponse carInfo) {
        this.callback = callback;
        this.carInfo = carInfo;
    }
}
