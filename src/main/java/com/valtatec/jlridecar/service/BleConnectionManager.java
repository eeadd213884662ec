/*
 * Singleton front for the bound DeviceConnectivityService: accessors read the service's state
 * fields, while lock, unlock and key removal are handed to the service's deviceHandler as
 * messages, and the nested types name the connection states and operation results. The service
 * field is filled only by serviceConnection once binding succeeds and is cleared on disconnect, so
 * until then each method logs and returns a default, answers FAIL, or does nothing. The broadcast
 * action strings and createActionFilter let receivers follow connection, Wi-Fi, battery, version
 * and lock events.
 */
package com.valtatec.jlridecar.service;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import app.bellano.CurrentCarStore;
import app.bellano.Logger2;

import com.valtatec.commonNet.model.response.CarInfoResponse;

import crypto.SecretKeyUtils;

import observable.ObservableValue;

/**
 * 根据用户选择的车辆进行蓝牙设备的连接管理。
 */
public final class BleConnectionManager {

    /**
     * Receives each car passed to setTargetCarInfo while the service is bound, before it is saved
     * and sent to the service.
     */
    public ObservableValue<CarInfoResponse> carInfoObservable = new ObservableValue<>();

    public ObservableValue<BleConnectState> connectStateObservable = new ObservableValue<>();

    /**
     * Null until onServiceConnected and again after onServiceDisconnected; every method below
     * checks it first.
     */
    public DeviceConnectivityService service;

    public Context context;

    public static BleConnectionManager instance;

    /**
     * Creates the instance on the first call. Because serviceConnection is a per-object field, the
     * bound service reaches these accessors only if the binding used this instance's
     * serviceConnection.
     */
    public static BleConnectionManager getInstance() {
        if (instance == null) instance = new BleConnectionManager();
        return instance;
    }

    /**
     * Registers all eleven action constants below, so one receiver sees connection, Wi-Fi,
     * battery, version and lock broadcasts alike.
     */
    public static IntentFilter createActionFilter() {
        IntentFilter actionFilter = new IntentFilter();
        actionFilter.addAction(ACTION_BLE_CONNECTED);
        actionFilter.addAction(ACTION_BLE_DISCONNECTED);
        actionFilter.addAction(ACTION_BLE_TARGET_DEVICE_CHANGED);
        actionFilter.addAction(ACTION_BLE_BATTERY_INFO_CHANGED);
        actionFilter.addAction(ACTION_BLE_VERSION_NAME_UPDATED);
        actionFilter.addAction(ACTION_TARGET_WIFI_CONNECTED);
        actionFilter.addAction(ACTION_TARGET_WIFI_DISCONNECTED);
        actionFilter.addAction(ACTION_BLE_CONNECTING);
        actionFilter.addAction(ACTION_BLE_CONNECT_TIMEOUT);
        actionFilter.addAction(ACTION_BLE_LOCK_DEVICE);
        actionFilter.addAction(ACTION_BLE_UNLOCK_DEVICE);
        return actionFilter;
    }

    /**
     * Strips a trailing "(BLE)" from a device name; null gives an empty string.
     */
    public static String removeBleSuffix(String name) {
        if (name == null) {
            return "";
        }
        // "(BLE)" is five characters, so "Car(BLE)" gives "Car"; a name without that suffix, or
        // with it elsewhere, is returned unchanged.
        return name.endsWith("(BLE)") ? name.substring(0, name.length() - 5) : name;
    }

    /**
     * Broadcast action names; ACTION_BLE_TARGET_DEVICE_CHANGED is also sent by serviceConnection
     * right after binding.
     */
    public static final String ACTION_BLE_CONNECTED = "com.valtatec.jlridecar.service.ACTION_BLE_CONNECTED";
    public static final String ACTION_BLE_DISCONNECTED = "com.valtatec.jlridecar.service.ACTION_BLE_DISCONNECTED";
    public static final String ACTION_BLE_TARGET_DEVICE_CHANGED = "com.valtatec.jlridecar.service.ACTION_BLE_TARGET_DEVICE_CHANGED";
    public static final String ACTION_BLE_BATTERY_INFO_CHANGED = "com.valtatec.jlridecar.service.ACTION_BLE_BATTERY_INFO_CHANGED";
    public static final String ACTION_BLE_VERSION_NAME_UPDATED = "com.valtatec.jlridecar.service.ACTION_BLE_VERSION_NAME_UPDATED";
    /**
     * Wifi 就绪
     */
    public static final String ACTION_TARGET_WIFI_CONNECTED = "com.valtatec.jlridecar.service.ACTION_TARGET_WIFI_CONNECTED";
    /**
     * Wifi 不可达
     */
    public static final String ACTION_TARGET_WIFI_DISCONNECTED = "com.valtatec.jlridecar.service.ACTION_TARGET_WIFI_DISCONNECTED";
    public static final String ACTION_BLE_CONNECTING = "com.valtatec.jlridecar.service.ACTION_BLE_CONNECTING";
    /**
     * 连接接超时
     */
    public static final String ACTION_BLE_CONNECT_TIMEOUT = "com.valtatec.jlridecar.service.ACTION_BLE_CONNECT_TIMEOUT";
    public static final String ACTION_BLE_LOCK_DEVICE = "com.valtatec.jlridecar.service.ACTION_BLE_LOCK_DEVICE";
    public static final String ACTION_BLE_UNLOCK_DEVICE = "com.valtatec.jlridecar.service.ACTION_BLE_UNLOCK_DEVICE";

    /**
     * 获取当前蓝牙设备连接状态
     */
    public final BleConnectState getBleConnectState() {
        // Unbound reads as DISCONNECTED rather than null, so callers can compare the result
        // directly.
        if (null == service) {
            Logger2.error("a", "getBleConnectState: service is not init");
            return BleConnectState.DISCONNECTED;
        }

        return service.bleConnectState;
    }

    public final CarInfoResponse getCarInfo() {
        // Unlike the other accessors, this one yields null when unbound, so callers must check the
        // result.
        if (null == service) {
            Logger2.error("a", "getCarInfo: service is not init");
            return null;
        }

        return service.carInfo;
    }

    public final boolean isBleConnected() {
        if (null == service) {
            Logger2.error("a", "isBleConnected: service is not init");
            return false;
        }

        return service.bleConnected;
    }

    public final boolean isTargetWifiConnected() {
        if (null == service) {
            Logger2.error("a", "isTargetWifiConnected: service is not init");
            return false;
        }

        return service.wifiConnected;
    }

    public final String getTargetDeviceName() {
        if (null == service) {
            Logger2.error("a", "getTargetDeviceName: service is not init");
            return "";
        }

        // The service is bound but service.carInfo is null, so the fixed placeholder text is returned
        // instead of service.targetDeviceName.
        if (null == service.carInfo) {
            return "暂未绑定";
        }
        return service.targetDeviceName;
    }

    public final String getVersionName() {
        if (null == service) {
            Logger2.error("a", "getVersionNameFromBle: service is not init");
            return "";
        }
        return service.versionName;
    }

    /**
     * Unbound calls change nothing: no value is posted or saved. Otherwise the car is posted to
     * carInfoObservable, stored via CurrentCarStore, and only then given to the service.
     */
    public final void setTargetCarInfo(CarInfoResponse carInfo) {
        if (null == service) {
            Logger2.error("a", "setTargetDeviceWithCarInfo: service is not init");
            return;
        }

        getInstance().carInfoObservable.postValue(carInfo);
        CurrentCarStore.saveCurrentCar(carInfo);
        service.setTargetDeviceWithCarInfo(carInfo);
    }

    /**
     * Device of the current GATT connection, else the service's stored target device.
     */
    public final BluetoothDevice getTargetDevice() {
        if (null == service) {
            Logger2.error("a", "bleGetTargetDevice: service is not init");
            return null;
        }

        // The live GATT device takes priority. service.targetDevice is returned only when there is no GATT or
        // it has no device.
        BluetoothGatt gatt = service.bluetoothGatt;
        if (gatt != null && gatt.getDevice() != null) {
            return service.bluetoothGatt.getDevice();
        }
        return service.targetDevice;
    }

    /**
     * Returns silently when unbound. Afterwards service.carInfo is null, so getCarInfo returns null and
     * getTargetDeviceName returns the placeholder.
     */
    public final void bleDisconnect() {
        if (null == service) {
            return;
        }
        if (null == service) {
            Logger2.error("a", "bleDisconnect: service is not init");
        } else {
            // reconnectBlocked is set before updateBleConnectedState(false) runs, so that call
            // already sees reconnection blocked.
            service.reconnectBlocked = true;
            service.updateBleConnectedState(false);
        }

        // While carInfo stays null, lockOrUnlockDevice answers FAIL without sending anything.
        service.carInfo = null;
    }

    /**
     * Unbound calls answer FAIL at once on the caller's thread; otherwise a message with what 11
     * carrying the callback as obj is sent to deviceHandler, and this method returns without
     * waiting for a result.
     */
    public final void removeSecretKey(ResultCallback callback) {
        if (null == service) {
            Logger2.error("a", "bleRemoveSecretKey: service is not init");
            callback.onResult(OperationResult.FAIL);
        } else {
            Handler handler = service.deviceHandler;
            Message msg = handler.obtainMessage(11, callback);
            handler.sendMessage(msg);
        }
    }

    public final void checkWifiStateWhenResume() {
        if (null == service) {
            Logger2.error("a", "checkWifiStateWhenResume: service is not init");
        } else {
            // getSSID reports a UTF-8 name wrapped in double quotes, hence the leading quote in
            // the prefix; any SSID not starting with it passes false to updateTargetWifiState.
            WifiManager wifiManager = (WifiManager) service.getSystemService(Context.WIFI_SERVICE);
            String ssid = wifiManager.getConnectionInfo().getSSID();
            service.updateTargetWifiState(ssid.startsWith("\"Y50A-AP"));
        }
    }

    /**
     * Preconditions are checked in order: bound service, service.carInfo, then a parsable secret key.
     * Any failure calls back FAIL on the caller's thread and sends nothing.
     */
    public final void lockOrUnlockDevice(ResultCallback callback, boolean isLock) {
        if (null == service) {
            Logger2.error("a", "lockOrUnlockDeviceWithKey: service is not init");
            callback.onResult(OperationResult.FAIL);
        } else {
            if (null == service.carInfo) {
                Logger2.error("DeviceConnectivityService", "mTargetCarInfo is null.");
                callback.onResult(OperationResult.FAIL);
                return;
            }

            String secretStr = service.carInfo.getCarSecretKey();
            // The parsed key is only tested for null here and is not put in the message.
            byte[] secret = SecretKeyUtils.parseSecretKey(secretStr);
            if (null == secret) {
                Logger2.error("DeviceConnectivityService", "SecretKey is null.");

                callback.onResult(OperationResult.FAIL);
            } else {
                final Handler mHandler = service.deviceHandler;
                // Sent as what 14 with the callback as obj, the same pattern removeSecretKey uses
                // with what 11.
                Message msg = mHandler.obtainMessage(14, callback);
                msg.arg1 = isLock ? 1 : 0; // arg1 = 1 => do lock; arg1 = 0 => do unlock
                mHandler.sendMessage(msg);
            }
        }
    }

    // 蓝牙设备连接状态
    public enum BleConnectState {
        DISCONNECTED,
        CONNECTING,
        CONNECTED,
    }

    // 蓝牙操作方式回调
    public interface ResultCallback {
        void onResult(OperationResult result);
    }

    // 蓝牙操作结果
    public enum OperationResult {

        SUCCESS,

        FAIL,
        /**
         * 请求超时
         */
        TIMEOUT,
        /**
         * 该车已经被绑定
         */
        SECRET_KEY_EXISTS,
        CRC_CHECK_FAIL,
        DECRYPT_FAIL,
        FAILED_IV_REUSED,
        USER_KEY_DOES_NOT_EXIST,
        REQUIRE_CREDENTIAL,
        BLOCK_SIZE_ERR,
        BAD_PADDING,
        PLAIN_TEXT_LENGTH_MISMATCH,
        BLE_PROTOCOL_NOTIFY_RSP_INVALID_TRANSACTION,
        BLE_PROTOCOL_NOTIFY_RSP_TRANSACTION_FAILED_KEY_MISMATCH,
        BLE_PROTOCOL_NOTIFY_RSP_ENABLE_DEBUG_MODE_FAIL_DEVICE_IS_BOUND,
        BLE_PROTOCOL_NOTIFY_RSP_LOCK_DEVICE_WHEN_RUNNING,
        ;

        OperationResult() {
        }

        /**
         * Every constant has its own case, so the empty string after the switch is reached only by
         * a constant added without one.
         */
        public final String getDescription() {
            switch (this) {
                case SUCCESS:
                    return "成功";
                case FAIL:
                    return "失败";
                case TIMEOUT:
                    return "超时";
                case SECRET_KEY_EXISTS:
                    return "该车已经被绑定";
                case CRC_CHECK_FAIL:
                    return "CRC 校验失败";
                case DECRYPT_FAIL:
                    return "解密失败";
                case FAILED_IV_REUSED:
                    return "IV 复用";
                case USER_KEY_DOES_NOT_EXIST:
                    return "车机未绑定，未添加密钥";
                case REQUIRE_CREDENTIAL:
                    return "凭据验证失败";
                case BLOCK_SIZE_ERR:
                    return "加密数据长度不为 16 字节的倍数";
                case BAD_PADDING:
                    return "加密填充验证失败";
                case PLAIN_TEXT_LENGTH_MISMATCH:
                    return "解密后数据长度不匹配";
                case BLE_PROTOCOL_NOTIFY_RSP_INVALID_TRANSACTION:
                    return "绑定或解绑事务已经过期";
                case BLE_PROTOCOL_NOTIFY_RSP_TRANSACTION_FAILED_KEY_MISMATCH:
                    return "处理绑定车机事务时，传入的 key 与之前传入的不同";
                case BLE_PROTOCOL_NOTIFY_RSP_ENABLE_DEBUG_MODE_FAIL_DEVICE_IS_BOUND:
                    return "开启车机调试模式失败，车机已经绑定了账号";

                case BLE_PROTOCOL_NOTIFY_RSP_LOCK_DEVICE_WHEN_RUNNING:
                    return "车辆正在行驶中，无法锁车";
            }
            return "";
        }
    }

    public interface BleCallback {
    }

    public ServiceConnection serviceConnection = new ServiceConnection() {
        // The IBinder parameter named service shadows the field, so the field is written through
        // BleConnectionManager.this. The cast to LocalBinder requires the binding to target
        // DeviceConnectivityService. The broadcast afterwards lets
        // ACTION_BLE_TARGET_DEVICE_CHANGED receivers read the device name that is now available.
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            // 绑定单例的服务
            BleConnectionManager.this.service = ((DeviceConnectivityService.LocalBinder) service).getService();
            // 绑定后通知切换蓝牙设备
            BleConnectionManager.this.service.getApplicationContext().sendBroadcast(new Intent(BleConnectionManager.ACTION_BLE_TARGET_DEVICE_CHANGED));
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            // This assignment targets the outer field, because this method has no parameter named
            // service; accessors fall back to their defaults afterwards.
            service = null;
        }
    };

    public interface BleMarker {

    }

}
