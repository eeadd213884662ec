/*
 * Bound Android service that links the phone to a paired car device over Bluetooth LE and follows
 * a Wi-Fi network whose SSID has a fixed prefix. Callers get the instance through LocalBinder and
 * post numbered messages to DeviceHandler. Its background looper builds frames headed by bytes 89,
 * 80 and an opcode, and writes them in chunks through sendPackets. GattCallbackImpl wakes those
 * waits from the write, read and descriptor callbacks, decodes notifications, and calls
 * updateBleConnectedState when the connection changes. Car commands first read and decrypt a
 * device credential, then send it AES-encrypted via generateBleEncryptData; results leave as
 * broadcast intents, callbacks and observable posts.
 */
package com.valtatec.jlridecar.service;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.wifi.WifiManager;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.amap.api.navi.model.NaviInfo;
import com.valtatec.commonNet.model.response.CarInfoResponse;
import com.valtatec.jlridecar.R;
import com.valtatec.jlridecar.ui.CarInfoBindCallback;
import com.valtatec.jlridecar.ui.DebugModeActivity.ServiceCallback;

import account.UserSession;

import callbacks.ServiceResultCallback;

import checksum.Crc16;

import consumers.BindResultConsumer;

import crypto.AesKeyUtil;

import enumutil.IntEnums;

import androidx.core.content.ContextCompat;

import io.reactivex.rxjava3.core.Observable;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import device.socket.DeviceSocketClient;

import util.ByteListUtil;
import app.bellano.Logger2;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class DeviceConnectivityService extends Service {
    private static final String TAG = "DeviceConnectivityService";
    /**
     * Fixed AES key, decoded from Base64 once at class load. It decrypts the device credential in
     * bleReadCredential. It also encrypts the commands that do not use the car's own key: the bind
     * credential write (message 10), message 11, the remove-key commit and unbind.
     */
    public static final SecretKeySpec SECRET_KEY = AesKeyUtil.keyFromBase64("BASE64_AES_KEY_PLACEHOLDER");
    public BluetoothAdapter bluetoothAdapter;
    public BluetoothGatt bluetoothGatt;
    public BluetoothLeScanner bluetoothLeScanner;
    public BluetoothManager bluetoothManager;
    /**
     * Characteristic handles filled by onServicesDiscovered and set back to null on disconnect.
     * Every sender checks its handle for null first, so a null here is how the code tells that the
     * link is down.
     */
    public BluetoothGattCharacteristic charaCredential;
    public BluetoothGattCharacteristic charaDataWrite;
    public BluetoothGattCharacteristic charaReadDataNotify;
    public BluetoothGattCharacteristic charaWifiNotify;
    public BluetoothGattCharacteristic charaWifiWrite;
    public Looper looper;
    public BleConnectionManager.BleMarker marker;
    /**
     * Upper-case, colon-separated address of the chosen device, set by setTargetDeviceWithCarInfo
     * or by a successful ConnectSession.finish. An empty string means no target.
     */
    public String targetDeviceAddress;
    public BluetoothDevice targetDevice;
    public String targetDeviceName;
    /**
     * Stops startScan from starting a second scan while one runs; only stopScan clears it.
     */
    public boolean scanning = false;
    /**
     * Becomes true only after services are discovered with the data-write characteristic present,
     * not when the raw link comes up. updateBleConnectedState is the only code that assigns it.
     */
    public boolean bleConnected = false;
    public final DeviceSocketClient socketClient = new DeviceSocketClient();
    public boolean wifiConnected = false;
    /**
     * Raw list of BluetoothDevice, kept free of duplicate addresses; every access synchronizes on
     * the list itself.
     */
    public ArrayList scannedDevices = new ArrayList<>();
    /**
     * Last battery byte from a notification; -1 until the first one arrives.
     */
    public byte batteryLevel = -1;
    /**
     * Decides whether a link drop reported by onConnectionStateChange queues an automatic
     * reconnect.
     */
    public boolean navigating = false;
    public String versionName = "";
    /**
     * Set when the target is cleared, when a connect session fails or when Bluetooth turns off,
     * and it suppresses the automatic reconnect during navigation. A completed connection clears
     * it.
     */
    public boolean reconnectBlocked = false;
    /**
     * Reassembly state for notifications longer than one packet. multiPacketState 0 means idle;
     * any other value marks which handler gets the buffer once expectedSize bytes, header
     * included, have arrived. Handler message 12 clears all three if the rest does not come within
     * one second.
     */
    public final ByteArrayOutputStream receiveBuffer = new ByteArrayOutputStream();
    public int expectedSize = 0;
    public int multiPacketState = 0;
    /**
     * Bytes per characteristic write in sendPackets; 20 is the payload of a write at the default
     * BLE MTU of 23.
     */
    public int maxChunkSize = 20;
    /**
     * Monitors paired with GATT callbacks: writeLock for onCharacteristicWrite, descriptorLock for
     * onDescriptorWrite and readLock for the credential read. gattLock keeps bluetoothGatt and the
     * handles from being torn down between a null check and the GATT call.
     */
    public final Object writeLock = new Object();
    public final Object descriptorLock = new Object();
    public final Object readLock = new Object();
    public final Object gattLock = new Object();
    /**
     * Raw 32-byte value from the credential characteristic. It is reset to null before each read,
     * so a null after the wait means no usable reply.
     */
    public byte[] credentialBytes = null;
    /**
     * Handshake for commands that expect a response. The sender sets bleOptPending to TRUE; the
     * notification handler sets it to FALSE, stores the result code in bleOptResult and notifies
     * bleOptLock.
     */
    public final Object bleOptLock = new Object();
    public CarInfoResponse carInfo = null;
    public Boolean bleOptPending = Boolean.FALSE;
    public BleConnectionManager.OperationResult bleOptResult = BleConnectionManager.OperationResult.FAIL;
    /**
     * 1 while a chunk write is in flight, 2 after onCharacteristicWrite reports success, 3 after
     * it reports failure. sendPackets treats a 1 still present after its wait as a timeout.
     */
    public int writeResult = 3;
    /**
     * Published through the BleConnectionManager observable. CONNECTING makes bleReconnect and
     * setTargetDeviceWithCarInfo skip a second attempt.
     */
    public BleConnectionManager.BleConnectState bleConnectState = BleConnectionManager.BleConnectState.DISCONNECTED;
    public final ConnectSession connectSession = new ConnectSession();
    public final BluetoothStateReceiver stateReceiver = new BluetoothStateReceiver();
    public NetworkCallbackImpl networkCallback = new NetworkCallbackImpl();
    public final StopScanTask stopScanTask = new StopScanTask();
    public final ScanCallbackImpl scanCallback = new ScanCallbackImpl();
    public final GattCallbackImpl gattCallback = new GattCallbackImpl();
    /**
     * Created in onCreate on a background HandlerThread. All message-driven Bluetooth work runs
     * here one message at a time, so the blocking waits stall only this thread.
     */
    public DeviceHandler deviceHandler;
    public final LocalBinder binder = new LocalBinder();

    public static final class EmptyRequest {
    }

    /**
     * Payload of message 1: SSID and password placed into the JSON body of the Wi-Fi frame.
     */
    public static final class CommandRequest {
        public String ssid;
        public String pass;
    }

    /**
     * Payload of message 10: bytes appended after the credential before encryption, plus the
     * callback for the result.
     */
    public static final class CredentialRequest {
        public byte[] data;
        public BleConnectionManager.ResultCallback callback;
    }

    /**
     * Payload of message 18: enabled and the low byte of value become two plaintext bytes of the
     * config command; callback may be null.
     */
    public static final class DeviceConfig {
        public boolean enabled;
        public int value;
        public BleConnectionManager.ResultCallback callback;
    }

    /**
     * One pending device-binding attempt. While pending is set, onConnectionStateChange records
     * connectedDevice or fails the attempt when the address does not match.
     * updateBleConnectedState then sends the key through message 10 once the link is up, and
     * finish closes the attempt exactly once.
     */
    public final class ConnectSession {
        /**
         * Its encoded bytes follow the credential in message 10; a null key makes the attempt fail
         * as soon as the link is up.
         */
        public SecretKey key;
        /**
         * Expected device address. A link to any other address fails the session, and on success
         * this becomes targetDeviceAddress.
         */
        public String address;
        /**
         * Put back into targetDevice when the attempt fails or times out.
         */
        public BluetoothDevice previousDevice;
        public BleConnectionManager.BleCallback callback;
        public BluetoothDevice connectedDevice;
        public CarInfoResponse carInfo;
        /**
         * Lets finish act once; a later call, such as a late timeout, only cancels message 13 and
         * returns.
         */
        public boolean pending = false;

        public final void finish(BleConnectionManager.OperationResult operationResult) {
            // Cancel the session timeout first so that message 13 cannot call back in after this
            // result.
            DeviceConnectivityService.this.deviceHandler.removeMessages(13);
            if (!this.pending) {
                return;
            }
            this.pending = false;
            if (operationResult == BleConnectionManager.OperationResult.SUCCESS) {
                // On success, car info, when present, supplies the display name, and the device is
                // fetched again from the stored address. Otherwise the name comes from the
                // connected device itself, which needs the connect permission.
                DeviceConnectivityService.this.targetDeviceAddress = this.address;
                CarInfoResponse carInfoResponse = this.carInfo;
                if (carInfoResponse != null) {
                    DeviceConnectivityService.this.carInfo = carInfoResponse;
                    DeviceConnectivityService.this.targetDeviceName = BleConnectionManager.removeBleSuffix(carInfoResponse.getShowName());
                    DeviceConnectivityService deviceConnectivityService = DeviceConnectivityService.this;
                    deviceConnectivityService.targetDevice = deviceConnectivityService.bluetoothAdapter.getRemoteDevice(DeviceConnectivityService.this.targetDeviceAddress);
                } else if (this.connectedDevice != null) {
                    DeviceConnectivityService deviceConnectivityService2 = DeviceConnectivityService.this;
                    deviceConnectivityService2.targetDevice = this.connectedDevice;
                    if (DeviceConnectivityService.this.checkBluetoothConnectPermission()) {
                        DeviceConnectivityService.this.targetDeviceName = BleConnectionManager.removeBleSuffix(this.connectedDevice.getName());
                    }
                }
                DeviceConnectivityService.this.broadcastAction("com.valtatec.jlridecar.service.ACTION_BLE_TARGET_DEVICE_CHANGED");
            } else {
                // On failure or timeout, block automatic reconnects, tear the link down and fall
                // back to the device chosen before this attempt.
                DeviceConnectivityService.this.reconnectBlocked = true;
                DeviceConnectivityService.this.updateBleConnectedState(false);
                DeviceConnectivityService.this.targetDevice = this.previousDevice;
            }
            if (this.callback != null) {
                // The callback is cast to CarInfoBindCallback. Its own carInfo, not this
                // session's, goes to BindResultConsumer together with the result.
                CarInfoBindCallback carInfoBindCallback = (CarInfoBindCallback) this.callback;
                // The bind result goes to the UI through an Observable observed on the main thread.
                Observable singleSource = Observable.just(Boolean.TRUE).observeOn(AndroidSchedulers.mainThread());
                CarInfoResponse carInfoResponse2 = carInfoBindCallback.carInfo;
                singleSource.subscribe(new BindResultConsumer(carInfoBindCallback, operationResult, carInfoResponse2));
            }
            // Clear per-attempt data so that a stale key or device cannot carry into the next
            // session; address is left as it is.
            this.carInfo = null;
            this.connectedDevice = null;
            this.previousDevice = null;
            this.key = null;
            this.callback = null;
        }
    }

    private final class ScanCallbackImpl extends ScanCallback {
        private ScanCallbackImpl() {
        }

        /**
         * Without connect permission the result is ignored. Otherwise each advertisement's details
         * are logged, and only devices whose name ends with the "(BLE)" suffix are kept; a null
         * name becomes empty and is therefore dropped.
         */
        @Override
        public void onScanResult(int i, ScanResult scanResult) {
            super.onScanResult(i, scanResult);
            if (!DeviceConnectivityService.this.checkBluetoothConnectPermission()) {
                return;
            }
            BluetoothDevice device = scanResult.getDevice();
            String name = device.getName();
            if (name == null) {
                name = "";
            }
            // getAlias exists only from API 30.
            String alias = Build.VERSION.SDK_INT >= 30 && device.getAlias() != null ? device.getAlias() : "";
            Logger2.d(TAG, String.format("onScanResult:  %s, %s, %s, %s, %d, %s, %d", name,
                    device.getUuids() == null ? "" : device.getUuids().toString(), device.getAddress(), alias,
                    Integer.valueOf(device.getType()),
                    device.getBluetoothClass() != null ? device.getBluetoothClass().toString() : "",
                    Integer.valueOf(device.getBondState())));
            if (name.endsWith("(BLE)")) {
                DeviceConnectivityService.this.addScannedDevice(device);
            }
        }
    }

    /**
     * Binder for clients in the same process: getService hands back this service instance so
     * callers can call its methods directly.
     */
    public final class LocalBinder extends Binder {
        public DeviceConnectivityService getService() {
            return DeviceConnectivityService.this;
        }
    }

    private final class BluetoothStateReceiver extends BroadcastReceiver {
        private BluetoothStateReceiver() {
        }

        /**
         * Handles adapter state broadcasts. 10 (STATE_OFF) blocks auto reconnect and tears the
         * GATT link down. 12 (STATE_ON) fills in the LE scanner if it is still missing, so
         * startScan can run. A missing extra reads as Integer.MIN_VALUE and, like intermediate
         * states, matches neither branch.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("android.bluetooth.adapter.action.STATE_CHANGED".equals(intent.getAction())) {
                int intExtra = intent.getIntExtra("android.bluetooth.adapter.extra.STATE", Integer.MIN_VALUE);
                if (intExtra == 10) {
                    DeviceConnectivityService.this.reconnectBlocked = true;
                    DeviceConnectivityService.this.updateBleConnectedState(false);
                } else if (intExtra == 12) {
                    if (DeviceConnectivityService.this.bluetoothLeScanner == null) {
                        BluetoothAdapter adapter = DeviceConnectivityService.this.bluetoothAdapter;
                        if (adapter != null) {
                            DeviceConnectivityService.this.bluetoothLeScanner = adapter.getBluetoothLeScanner();
                        }
                    }
                }
            }
        }
    }

    /**
     * Posted on deviceHandler 10 s after startScan, so the timed stop and its UI message run on
     * the handler thread.
     */
    private final class StopScanTask implements Runnable {
        private StopScanTask() {
        }

        @Override
        public void run() {
            DeviceConnectivityService.this.stopScan();
        }
    }

    private final class NetworkCallbackImpl extends ConnectivityManager.NetworkCallback {
        private NetworkCallbackImpl() {
        }

        /**
         * Runs for each Wi-Fi network that matches the request made in onCreate. Only an SSID with
         * the fixed prefix counts; getSSID returns the name wrapped in double quotes, hence the
         * leading quote in the test.
         */
        @Override
        public void onAvailable(Network network) {
            super.onAvailable(network);
            Logger2.d(TAG, String.format("NetworkCallback onAvailable %s", network.toString()));
            String ssid = ((WifiManager) DeviceConnectivityService.this.getSystemService("wifi")).getConnectionInfo().getSSID();
            Logger2.d(TAG, String.format("network change: ssid (%s)", ssid));
            if (ssid.startsWith("\"Y50A-AP")) {
                Logger2.d(TAG, "updateTargetWifiState true");
                DeviceConnectivityService.this.updateTargetWifiState(true);
            }
        }

        @Override
        public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
            super.onCapabilitiesChanged(network, networkCapabilities);
        }

        /**
         * Any lost matching network counts as the target Wi-Fi gone, with no SSID check;
         * updateTargetWifiState ignores the repeat when already disconnected.
         */
        @Override
        public void onLost(Network network) {
            super.onLost(network);
            Logger2.d(TAG, String.format("NetworkCallback onLost %s", network.toString()));
            DeviceConnectivityService.this.updateTargetWifiState(false);
        }
    }

    /**
     * Handles every numbered Bluetooth job on the background looper in arrival order. The jobs are
     * navigation frames, Wi-Fi setup, plain and encrypted lock commands, time sync, notification
     * enabling, timeouts, reconnect, unbind and device config.
     */
    public final class DeviceHandler extends Handler {
        @Override
        public void handleMessage(Message message) {
            // Every data-channel frame built here starts with these two header bytes, and
            // onCharacteristicChanged requires the same pair on incoming notifications.
            Byte magicFirst = (byte) 89;
            Byte magicSecond = (byte) 80;
            switch (message.what) {
                case 0:
                    // arg1 is the icon type and arg2 the step distance.
                    DeviceConnectivityService.sendNavInfo(DeviceConnectivityService.this, message.arg1, message.arg2);
                    return;
                // Wi-Fi credentials go over the separate Wi-Fi characteristic pair. The handler
                // enables notifications on the notify side, pauses 100 ms for that descriptor
                // write, then sends a framed JSON body. The body goes out in 20-byte writes spaced
                // 100 ms apart, without waiting for write callbacks.
                case 1: {
                    CommandRequest commandRequest = (CommandRequest) message.obj;
                    DeviceConnectivityService deviceConnectivityService2 = DeviceConnectivityService.this;
                    if (deviceConnectivityService2.charaWifiWrite == null || deviceConnectivityService2.charaWifiNotify == null) {
                        Logger2.d(TAG, "sendWifiConfigInfoInternal but device is disconnected");
                        return;
                    }
                    if (!deviceConnectivityService2.checkBluetoothConnectPermission()) {
                        return;
                    }
                    BluetoothGattDescriptor descriptor = deviceConnectivityService2.charaWifiNotify.getDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"));
                    descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                    BluetoothGatt bluetoothGatt = deviceConnectivityService2.bluetoothGatt;
                    if (bluetoothGatt != null) {
                        bluetoothGatt.setCharacteristicNotification(deviceConnectivityService2.charaWifiNotify, true);
                        deviceConnectivityService2.bluetoothGatt.writeDescriptor(descriptor);
                    }
                    try {
                        Thread.sleep(100L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    ArrayList arrayList = new ArrayList();
                    String format = String.format("{\"ssid\":\"%s\",\"pass\":\"%s\"}", commandRequest.ssid, commandRequest.pass);
                    arrayList.add((byte) 16);
                    arrayList.add((byte) 1);
                    for (byte value : format.getBytes(StandardCharsets.UTF_8)) {
                        arrayList.add(Byte.valueOf(value));
                    }
                    // The length is taken before it is prepended, so it counts only the 16, 1
                    // prefix and the JSON. For a 30-byte JSON the length is 32, and the finished
                    // frame is 39 bytes, sent as 20 then 19.
                    int size = arrayList.size();
                    arrayList.addAll(0, Arrays.asList((byte) ((size >> 8) & 255), (byte) (size & 255)));
                    // The CRC covers the length field and the body but not the 74, 76 header,
                    // which is added only afterwards; the CRC goes out high byte first, then a
                    // 0xFF trailer.
                    int crc = Crc16.compute((Byte[]) arrayList.toArray(new Byte[0]));
                    Log.d(TAG, "crc16: " + crc);
                    arrayList.add(Byte.valueOf((byte) ((crc >> 8) & 255)));
                    arrayList.add(Byte.valueOf((byte) (crc & 255)));
                    arrayList.add((byte) -1);
                    arrayList.addAll(0, Arrays.asList((byte) 74, (byte) 76));
                    int size2 = arrayList.size();
                    Log.d(TAG, "dataListSize " + size2);
                    int offset = 0;
                    // Fixed 20-byte chunks here, independent of maxChunkSize; the last chunk
                    // carries the remainder.
                    while (offset < size2) {
                        int chunk = size2 - offset;
                        if (chunk > 20) {
                            chunk = 20;
                        }
                        BluetoothGattCharacteristic bluetoothGattCharacteristic = deviceConnectivityService2.charaWifiWrite;
                        int end = offset + chunk;
                        bluetoothGattCharacteristic.setValue(DeviceConnectivityService.toByteArray(arrayList.subList(offset, end)));
                        BluetoothGatt bluetoothGatt2 = deviceConnectivityService2.bluetoothGatt;
                        if (bluetoothGatt2 != null) {
                            bluetoothGatt2.writeCharacteristic(deviceConnectivityService2.charaWifiWrite);
                        }
                        Log.d(TAG, "send packsize " + chunk);
                        try {
                            Thread.sleep(100L);
                        } catch (InterruptedException e2) {
                            e2.printStackTrace();
                        }
                        offset = end;
                    }
                    return;
                }
                // Unencrypted lock command: the header plus 4 when obj is true, or 5 when it is
                // false. It is sent with up to 3 attempts per chunk, and no response is awaited.
                case 2: {
                    DeviceConnectivityService service = DeviceConnectivityService.this;
                    boolean lockState = (Boolean) message.obj;
                    if (service.charaDataWrite == null) {
                        Logger2.d(TAG, "lockOrUnlockDeviceInternal: chara is null");
                        return;
                    }
                    if (!service.checkBluetoothConnectPermission()) {
                        return;
                    }
                    ArrayList list = new ArrayList();
                    list.add(magicFirst);
                    list.add(magicSecond);
                    list.add(Byte.valueOf((byte) (lockState ? 4 : 5)));
                    service.sendPackets(3, list);
                    return;
                }
                // Time sync frame with opcode 3, taken from the phone's local Calendar. The year
                // goes big-endian in two bytes, then month, day, hour in 24-hour form, minute and
                // second. Calendar months count from 0, hence the +1. The frame is ten bytes, sent
                // in one write with one attempt.
                case 3: {
                    DeviceConnectivityService deviceConnectivityService3 = DeviceConnectivityService.this;
                    if (deviceConnectivityService3.charaDataWrite == null) {
                        Logger2.d(TAG, "sendDateAndTimeInfoInternal: chara is null");
                        return;
                    }
                    if (!deviceConnectivityService3.checkBluetoothConnectPermission()) {
                        return;
                    }
                    Calendar calendar = Calendar.getInstance();
                    ArrayList arrayList2 = new ArrayList();
                    arrayList2.add(magicFirst);
                    arrayList2.add(magicSecond);
                    arrayList2.add((byte) 3);
                    int year = calendar.get(1);
                    arrayList2.add(Byte.valueOf((byte) ((year >> 8) & 255)));
                    arrayList2.add(Byte.valueOf((byte) ((year >> 0) & 255)));
                    arrayList2.add(Byte.valueOf((byte) (calendar.get(2) + 1)));
                    arrayList2.add(Byte.valueOf((byte) calendar.get(5)));
                    arrayList2.add(Byte.valueOf((byte) calendar.get(11)));
                    arrayList2.add(Byte.valueOf((byte) calendar.get(12)));
                    arrayList2.add(Byte.valueOf((byte) calendar.get(13)));
                    deviceConnectivityService3.sendPackets(1, arrayList2);
                    return;
                }
                // Turns on data notifications. It enables them locally, then writes
                // ENABLE_NOTIFICATION_VALUE to the standard Client Characteristic Configuration
                // descriptor 0x2902 so the device starts sending. The wait of up to 100 ms for
                // onDescriptorWrite keeps the next queued GATT operation from starting while this
                // one is pending.
                case 4: {
                    DeviceConnectivityService deviceConnectivityService4 = DeviceConnectivityService.this;
                    if (deviceConnectivityService4.charaReadDataNotify == null) {
                        Logger2.d(TAG, "enableDataNotifyInternal: mBtCharaReadDataNotify is null");
                        return;
                    }
                    if (deviceConnectivityService4.bluetoothGatt == null) {
                        Logger2.d(TAG, "enableDataNotifyInternal: mBluetoothGatt is null");
                        return;
                    }
                    if (!deviceConnectivityService4.checkBluetoothConnectPermission()) {
                        return;
                    }
                    Logger2.d(TAG, "write ccc");
                    deviceConnectivityService4.bluetoothGatt.setCharacteristicNotification(deviceConnectivityService4.charaReadDataNotify, true);
                    BluetoothGattDescriptor descriptor2 = deviceConnectivityService4.charaReadDataNotify.getDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"));
                    if (descriptor2 == null) {
                        Logger2.w(TAG, "enableDataNotifyInternal: UUID_CLIENT_CHARACTERISTIC_CONFIG descriptor is null");
                        return;
                    }
                    descriptor2.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                    synchronized (deviceConnectivityService4.descriptorLock) {
                        deviceConnectivityService4.bluetoothGatt.writeDescriptor(descriptor2);
                        try {
                            deviceConnectivityService4.descriptorLock.wait(100L);
                        } catch (InterruptedException e3) {
                            e3.printStackTrace();
                        }
                    }
                    return;
                }
                // Connect timeout, posted 15 s after connectDevice and cancelled when
                // updateBleConnectedState(true) runs. If the link is still not confirmed, it
                // reports the timeout. If the system nonetheless reports the GATT link as
                // connected (state 2 for profile 7, GATT), it starts over with bleReconnect.
                case 5: {
                    DeviceConnectivityService deviceConnectivityService5 = DeviceConnectivityService.this;
                    if (deviceConnectivityService5.bleConnected) {
                        return;
                    }
                    // Moving off CONNECTING first matters, because bleReconnect returns early
                    // while the state is CONNECTING.
                    deviceConnectivityService5.bleConnectState = BleConnectionManager.BleConnectState.DISCONNECTED;
                    deviceConnectivityService5.broadcastAction("com.valtatec.jlridecar.service.ACTION_BLE_CONNECT_TIMEOUT");
                    synchronized (deviceConnectivityService5.gattLock) {
                        DeviceConnectivityService deviceConnectivityService6 = DeviceConnectivityService.this;
                        if (deviceConnectivityService6.bluetoothGatt == null) {
                            return;
                        }
                        if (deviceConnectivityService6.checkBluetoothConnectPermission()) {
                            DeviceConnectivityService deviceConnectivityService = DeviceConnectivityService.this;
                            if (deviceConnectivityService.bluetoothManager.getConnectionState(deviceConnectivityService.bluetoothGatt.getDevice(), 7) == 2) {
                                Logger2.d(TAG, "need reconnect when connect timeout");
                                DeviceConnectivityService.this.bleReconnect();
                            }
                        }
                        return;
                    }
                }
                // Sends the phone model: opcode 6, up to 17 UTF-8 bytes of Build.MODEL, then a 0
                // terminator. At most that is 21 bytes, which sendPackets splits into 20 and 1 at
                // the default chunk size. updateBleConnectedState posts this message 100 ms after
                // connecting.
                case 6: {
                    DeviceConnectivityService deviceConnectivityService7 = DeviceConnectivityService.this;
                    if (deviceConnectivityService7.charaDataWrite == null) {
                        Logger2.d(TAG, "sendDateAndTimeInfoInternal: chara is null");
                        return;
                    }
                    if (!deviceConnectivityService7.checkBluetoothConnectPermission()) {
                        return;
                    }
                    Logger2.d(TAG, "sendBleMasterName");
                    ArrayList arrayList3 = new ArrayList();
                    arrayList3.add(magicFirst);
                    arrayList3.add(magicSecond);
                    arrayList3.add((byte) 6);
                    byte[] bytes2 = Build.MODEL.getBytes(StandardCharsets.UTF_8);
                    int length = bytes2.length;
                    if (length > 17) {
                        length = 17;
                    }
                    for (int index = 0; index < length; index++) {
                        arrayList3.add(Byte.valueOf(bytes2[index]));
                    }
                    arrayList3.add((byte) 0);
                    deviceConnectivityService7.sendPackets(1, arrayList3);
                    return;
                }
                // Start-navigation frame with opcode 0. The toast warns whenever the link is not
                // fully up, yet the frame is still sent if the write characteristic exists.
                case 7: {
                    DeviceConnectivityService deviceConnectivityService8 = DeviceConnectivityService.this;
                    if (!deviceConnectivityService8.bleConnected || deviceConnectivityService8.charaDataWrite == null) {
                        Toast.makeText(deviceConnectivityService8, R.string.start_navigation_ble_warning, 1).show();
                    }
                    if (deviceConnectivityService8.charaDataWrite == null) {
                        Logger2.d(TAG, "startNavigationInternal but mBtCharaDataWrite is null");
                        return;
                    }
                    if (!deviceConnectivityService8.checkBluetoothConnectPermission()) {
                        return;
                    }
                    ArrayList arrayList4 = new ArrayList();
                    arrayList4.add(magicFirst);
                    arrayList4.add(magicSecond);
                    arrayList4.add((byte) 0);
                    deviceConnectivityService8.sendPackets(1, arrayList4);
                    return;
                }
                // Stop-navigation frame with opcode 2: three bytes in one write.
                case 8: {
                    DeviceConnectivityService deviceConnectivityService10 = DeviceConnectivityService.this;
                    if (deviceConnectivityService10.charaDataWrite == null) {
                        Logger2.d(TAG, "stopNavigationInternal but mBtCharaDataWrite is null");
                        return;
                    }
                    if (!deviceConnectivityService10.checkBluetoothConnectPermission()) {
                        return;
                    }
                    ArrayList arrayList5 = new ArrayList();
                    arrayList5.add(magicFirst);
                    arrayList5.add(magicSecond);
                    arrayList5.add((byte) 2);
                    deviceConnectivityService10.sendPackets(1, arrayList5);
                    return;
                }
                case 9:
                    DeviceConnectivityService.this.bleReconnect();
                    return;
                // Encrypted credential write for a bind. The plaintext is the 15-byte decrypted
                // credential followed by the caller's data, encrypted with SECRET_KEY under code
                // 8, which goes out as opcode 7. With a 16-byte key, the plaintext is 31 bytes,
                // the cipher text 32 and the frame 56, written as 20, 20 and 16 with up to 3
                // attempts each.
                case 10: {
                    DeviceConnectivityService deviceConnectivityService11 = DeviceConnectivityService.this;
                    CredentialRequest credentialRequest = (CredentialRequest) message.obj;
                    ArrayList arrayList6 = new ArrayList();
                    byte[] bleReadCredential = deviceConnectivityService11.bleReadCredential();
                    if (bleReadCredential == null) {
                        Logger2.w(TAG, "lockOrUnlockDeviceWithKeyInternal read credential failed");
                        BleConnectionManager.ResultCallback resultCallback = credentialRequest.callback;
                        if (resultCallback != null) {
                            resultCallback.onResult(BleConnectionManager.OperationResult.REQUIRE_CREDENTIAL);
                        }
                        return;
                    }
                    ByteListUtil.addAll(arrayList6, bleReadCredential);
                    ByteListUtil.addAll(arrayList6, credentialRequest.data);
                    ArrayList generateBleEncryptData = DeviceConnectivityService.generateBleEncryptData(SECRET_KEY, 8, DeviceConnectivityService.toByteArray(arrayList6));
                    synchronized (deviceConnectivityService11.bleOptLock) {
                        deviceConnectivityService11.bleOptPending = Boolean.TRUE;
                    }
                    if (generateBleEncryptData != null && deviceConnectivityService11.sendPackets(3, generateBleEncryptData)) {
                        // bleOptPending is set before the frame is sent. The notification
                        // handler clears it and notifies, so a TRUE left after the wait means no
                        // response arrived.
                        synchronized (deviceConnectivityService11.bleOptLock) {
                            try {
                                if (deviceConnectivityService11.bleOptPending.booleanValue()) {
                                    // Waits up to 500 ms here, longer than the 100 ms used by the
                                    // encrypted commands further down.
                                    deviceConnectivityService11.bleOptLock.wait(500L);
                                }
                            } catch (InterruptedException e4) {
                                throw new RuntimeException(e4);
                            }
                            BleConnectionManager.ResultCallback resultCallback4 = credentialRequest.callback;
                            if (resultCallback4 != null) {
                                resultCallback4.onResult(!deviceConnectivityService11.bleOptPending.booleanValue() ? deviceConnectivityService11.bleOptResult : BleConnectionManager.OperationResult.TIMEOUT);
                            }
                            return;
                        }
                    }
                    BleConnectionManager.ResultCallback resultCallback2 = credentialRequest.callback;
                    if (resultCallback2 != null) {
                        resultCallback2.onResult(BleConnectionManager.OperationResult.FAIL);
                    }
                    return;
                }
                // Encrypted command under code 9 (opcode 8) whose plaintext is only the
                // credential. obj is the callback itself. The wait and the result mapping match
                // message 10.
                case 11: {
                    DeviceConnectivityService deviceConnectivityService12 = DeviceConnectivityService.this;
                    BleConnectionManager.ResultCallback resultCallback5 = (BleConnectionManager.ResultCallback) message.obj;
                    byte[] bleReadCredential2 = deviceConnectivityService12.bleReadCredential();
                    if (bleReadCredential2 == null) {
                        Logger2.w(TAG, "lockOrUnlockDeviceWithKeyInternal read credential failed");
                        if (resultCallback5 != null) {
                            resultCallback5.onResult(BleConnectionManager.OperationResult.REQUIRE_CREDENTIAL);
                        }
                        return;
                    }
                    ArrayList generateBleEncryptData2 = DeviceConnectivityService.generateBleEncryptData(SECRET_KEY, 9, bleReadCredential2);
                    synchronized (deviceConnectivityService12.bleOptLock) {
                        deviceConnectivityService12.bleOptPending = Boolean.TRUE;
                    }
                    if (generateBleEncryptData2 != null && deviceConnectivityService12.sendPackets(3, generateBleEncryptData2)) {
                        synchronized (deviceConnectivityService12.bleOptLock) {
                            try {
                                if (deviceConnectivityService12.bleOptPending.booleanValue()) {
                                    deviceConnectivityService12.bleOptLock.wait(500L);
                                }
                            } catch (InterruptedException e5) {
                                throw new RuntimeException(e5);
                            }
                            if (resultCallback5 != null) {
                                resultCallback5.onResult(!deviceConnectivityService12.bleOptPending.booleanValue() ? deviceConnectivityService12.bleOptResult : BleConnectionManager.OperationResult.TIMEOUT);
                            }
                            return;
                        }
                    }
                    if (resultCallback5 != null) {
                        resultCallback5.onResult(BleConnectionManager.OperationResult.FAIL);
                    }
                    return;
                }
                // Reassembly timeout, posted 1 s after the first partial packet. It drops the
                // partial message so the next notification is parsed as a fresh frame.
                case 12: {
                    Logger2.w(TAG, String.format("receive multiple packet timeout : %d", Integer.valueOf(IntEnums.ordinal(DeviceConnectivityService.this.multiPacketState))));
                    DeviceConnectivityService deviceConnectivityService13 = DeviceConnectivityService.this;
                    deviceConnectivityService13.multiPacketState = 0;
                    deviceConnectivityService13.expectedSize = 0;
                    deviceConnectivityService13.deviceHandler.removeMessages(12);
                    deviceConnectivityService13.receiveBuffer.reset();
                    return;
                }
                case 13:
                    // Ends the pending connect session with TIMEOUT; finish does nothing more if
                    // the session has already ended.
                    DeviceConnectivityService.this.connectSession.finish(BleConnectionManager.OperationResult.TIMEOUT);
                    return;
                case 14:
                    // arg1 equal to 1 selects code 5, any other value code 6.
                    DeviceConnectivityService.bleLockOrUnlockDeviceWithKeyInternal(DeviceConnectivityService.this, (BleConnectionManager.ResultCallback) message.obj, message.arg1 == 1);
                    return;
                case 15: {
                    EmptyRequest emptyRequest = (EmptyRequest) message.obj;
                    throw null;
                }
                case 16:
                    // arg1 is the byte appended to the credential, and obj is the callback.
                    DeviceConnectivityService.bleRemoveSecretKeyCommitTransactionInternal(DeviceConnectivityService.this, message.arg1, (BleConnectionManager.ResultCallback) message.obj);
                    return;
                case 17: {
                    // Unbind runs synchronously on this thread, and its result goes to obj when
                    // obj is a non-null callback.
                    BleConnectionManager.OperationResult unbindResult = DeviceConnectivityService.bleUnbindDeviceInternal(DeviceConnectivityService.this);
                    BleConnectionManager.ResultCallback resultCallback3 = (BleConnectionManager.ResultCallback) message.obj;
                    if (resultCallback3 == null) {
                        return;
                    }
                    resultCallback3.onResult(unbindResult);
                    return;
                }
                case 18: {
                    // updateBleConnectedState queues this on every connection with a null
                    // callback, so in that case the result is only logged.
                    DeviceConfig deviceConfig2 = (DeviceConfig) message.obj;
                    if (deviceConfig2 == null) {
                        return;
                    }
                    BleConnectionManager.OperationResult bleConfigDeviceInternal = DeviceConnectivityService.bleConfigDeviceInternal(DeviceConnectivityService.this, deviceConfig2);
                    Logger2.d(TAG, new StringBuilder("bleConfigDeviceInternal result ").append(bleConfigDeviceInternal.getDescription()).toString());
                    BleConnectionManager.ResultCallback resultCallback3 = deviceConfig2.callback;
                    if (resultCallback3 == null) {
                        return;
                    }
                    resultCallback3.onResult(bleConfigDeviceInternal);
                    return;
                }
                // The longer navigation frame is used only when the hardware version string
                // contains the given marker. Other or unknown hardware gets the short frame from
                // sendNavInfo with the icon and step distance.
                case 19: {
                    NaviInfo naviInfo = (NaviInfo) message.obj;
                    CarInfoResponse carInfoResponse = DeviceConnectivityService.this.carInfo;
                    if (carInfoResponse != null && !TextUtils.isEmpty(carInfoResponse.getHardwareVersion()) && carInfoResponse.getHardwareVersion().contains("Y686")) {
                        DeviceConnectivityService deviceConnectivityService17 = DeviceConnectivityService.this;
                        int iconType = naviInfo.getIconType();
                        int curStepRetainDistance = naviInfo.getCurStepRetainDistance();
                        int pathRetainDistance = naviInfo.getPathRetainDistance();
                        int pathRetainTime = naviInfo.getPathRetainTime();
                        String nextRoadName = naviInfo.getNextRoadName();
                        if (deviceConnectivityService17.charaDataWrite == null) {
                            Logger2.d(TAG, "sending nav info but mBtCharaDataWrite is null");
                            return;
                        }
                        if (!deviceConnectivityService17.checkBluetoothConnectPermission()) {
                            return;
                        }
                        ArrayList arrayList9 = new ArrayList();
                        arrayList9.add(magicFirst);
                        arrayList9.add(magicSecond);
                        arrayList9.add((byte) 13);
                        // The length byte counts the whole frame: 3 header bytes, itself, the
                        // icon, three 4-byte big-endian values, the name-length byte and the name.
                        // A 6-byte road name gives 24; an absent name gives 18.
                        arrayList9.add(Byte.valueOf((byte) (nextRoadName != null && !nextRoadName.isEmpty()
                                ? 18 + nextRoadName.getBytes(StandardCharsets.UTF_8).length : 18)));
                        arrayList9.add(Byte.valueOf((byte) iconType));
                        arrayList9.add(Byte.valueOf((byte) ((curStepRetainDistance >> 24) & 255)));
                        arrayList9.add(Byte.valueOf((byte) ((curStepRetainDistance >> 16) & 255)));
                        arrayList9.add(Byte.valueOf((byte) ((curStepRetainDistance >> 8) & 255)));
                        arrayList9.add(Byte.valueOf((byte) ((curStepRetainDistance >> 0) & 255)));
                        arrayList9.add(Byte.valueOf((byte) ((pathRetainDistance >> 24) & 255)));
                        arrayList9.add(Byte.valueOf((byte) ((pathRetainDistance >> 16) & 255)));
                        arrayList9.add(Byte.valueOf((byte) ((pathRetainDistance >> 8) & 255)));
                        arrayList9.add(Byte.valueOf((byte) ((pathRetainDistance >> 0) & 255)));
                        arrayList9.add(Byte.valueOf((byte) ((pathRetainTime >> 24) & 255)));
                        arrayList9.add(Byte.valueOf((byte) ((pathRetainTime >> 16) & 255)));
                        arrayList9.add(Byte.valueOf((byte) ((pathRetainTime >> 8) & 255)));
                        arrayList9.add(Byte.valueOf((byte) ((pathRetainTime >> 0) & 255)));
                        if (nextRoadName != null && !nextRoadName.isEmpty()) {
                            byte[] bytes3 = nextRoadName.getBytes(StandardCharsets.UTF_8);
                            int length2 = bytes3.length;
                            arrayList9.add(Byte.valueOf((byte) length2));
                            for (int index = 0; index < length2; index++) {
                                arrayList9.add(Byte.valueOf(bytes3[index]));
                            }
                        } else {
                            arrayList9.add((byte) 0);
                        }
                        deviceConnectivityService17.sendPackets(1, arrayList9);
                        return;
                    }
                    DeviceConnectivityService.sendNavInfo(DeviceConnectivityService.this, naviInfo.getIconType(), naviInfo.getCurStepRetainDistance());
                    return;
                }
                default:
                    return;
            }
        }

        public DeviceHandler(Looper looper) {
            super(looper);
        }
    }

    /**
     * Bluetooth callbacks. Most of them set shared fields and notify the matching lock so the
     * waiting handler thread resumes.
     */
    private final class GattCallbackImpl extends BluetoothGattCallback {
        private GattCallbackImpl() {
        }

        /**
         * Only the data-notify characteristic is parsed. While a reassembly is in progress, each
         * packet is appended to it. Otherwise a packet needs at least 3 bytes and the 89, 80
         * header, and byte 2 picks the notify type. Command responses end the bleOptLock wait;
         * battery and lock state end in a broadcast.
         */
        @Override
        public void onCharacteristicChanged(BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic bluetoothGattCharacteristic) {
            super.onCharacteristicChanged(bluetoothGatt, bluetoothGattCharacteristic);
            Logger2.d(TAG, new StringBuilder("onCharacteristicChanged uuid ").append(bluetoothGattCharacteristic.getUuid()).toString());
            if (!bluetoothGattCharacteristic.getUuid().toString().equals("0000ae02-0000-1000-8000-00805f9b34fb")) {
                return;
            }
            byte[] value = bluetoothGattCharacteristic.getValue();
            Logger2.d(TAG, String.format("UUID_BLE_DATA_READ_NOTIFY size: %d ", Integer.valueOf(value.length)));
            if (value.length > 2) {
                Logger2.d(TAG, String.format("UUID_BLE_DATA_READ_NOTIFY prefix: %s ", new String(value, 0, 3)));
            }
            DeviceConnectivityService service = DeviceConnectivityService.this;
            // A multi-packet message is still being assembled
            if (service.multiPacketState != 0) {
                Logger2.d(TAG, String.format("bleHandleMultiplePackets: %d", Integer.valueOf(value.length)));
                service.receiveBuffer.write(value, 0, value.length);
                // The message is complete once the buffer holds at least expectedSize bytes. Extra
                // bytes are logged as a mismatch and cut off by copyOf: with 34 expected, packets
                // of 20 and 20 give 40, and 6 are dropped.
                if (service.receiveBuffer.size() >= service.expectedSize) {
                    int size = service.receiveBuffer.size();
                    int expected = service.expectedSize;
                    if (size != expected) {
                        Logger2.w(TAG, String.format("bleHandleMultiplePackets receive size mismatch : expectSize(%d), actualSize(%d)",
                                Integer.valueOf(expected), Integer.valueOf(service.receiveBuffer.size())));
                    }
                    byte[] packet = Arrays.copyOf(service.receiveBuffer.toByteArray(), service.expectedSize);
                    // The stored state goes through IntEnums.ordinal to pick the handler; any
                    // other result discards the data.
                    int packetType = IntEnums.ordinal(service.multiPacketState);
                    if (packetType == 1) {
                        service.handleVersionNameIfReceiveComplete(packet);
                    } else if (packetType == 4) {
                        service.handleDeviceUuidIfReceiveComplete(packet);
                    }
                    // Reset and cancel the 1 s timeout so the next packet starts a new frame.
                    service.multiPacketState = 0;
                    service.expectedSize = 0;
                    service.deviceHandler.removeMessages(12);
                    service.receiveBuffer.reset();
                }
                return;
            }
            int length = value.length;
            // Shorter packets and packets with another header are dropped without a log.
            if (length < 3 || value[0] != 89 || value[1] != 80) {
                return;
            }
            int[] notifyTypes = BleNotifyType.values();
            byte opt = value[2];
            // opt indexes the array from BleNotifyType.values(). Opcodes outside that array are dropped
            // without a log.
            if (opt < 0 || opt >= notifyTypes.length) {
                return;
            }
            int notifyType = notifyTypes[opt];
            String action;
            switch (IntEnums.ordinal(notifyType)) {
                // Battery: the fourth byte, kept signed, is stored and then broadcast below.
                case 0:
                    if (length < 4) {
                        return;
                    }
                    service.batteryLevel = value[3];
                    action = "com.valtatec.jlridecar.service.ACTION_BLE_BATTERY_INFO_CHANGED";
                    break;
                case 1: {
                    if (length < 4) {
                        return;
                    }
                    byte nameSize = value[3];
                    Logger2.d(TAG, "onCharacteristicChanged: version name size " + (int) nameSize);
                    // The declared name size plus the 4-byte prefix gives the full frame length.
                    // If that exceeds this packet, the packet is buffered, multiPacketState is set
                    // to 2 and the 1 s timeout is armed. Size 30 gives 34, so a 20-byte first
                    // packet waits for 14 more bytes.
                    int total = nameSize + 4;
                    if (total > value.length) {
                        service.receiveBuffer.reset();
                        service.receiveBuffer.write(value, 0, value.length);
                        service.multiPacketState = 2;
                        service.expectedSize = total;
                        service.deviceHandler.removeMessages(12);
                        service.deviceHandler.sendEmptyMessageDelayed(12, 1000L);
                        return;
                    }
                    // The whole message fits in one packet: exactly total bytes are passed on, and
                    // trailing bytes are dropped.
                    service.handleVersionNameIfReceiveComplete(Arrays.copyOf(value, total));
                    return;
                }
                case 2: {
                    if (length < 4) {
                        return;
                    }
                    // The fourth byte indexes OperationResult. Clearing pending and notifying
                    // wakes whichever command is waiting. A code beyond the enum still clears
                    // pending but leaves bleOptResult as it was, so the waiter reports the earlier
                    // value.
                    byte result = value[3];
                    Log.d(TAG, "onCharacteristicChanged: BLE_PROTOCOL_NOTIFY_OPT_ADD_SECRET_KEY_RSP " + (int) result);
                    synchronized (service.bleOptLock) {
                        service.bleOptPending = Boolean.FALSE;
                        if (result >= BleConnectionManager.OperationResult.values().length) {
                            Logger2.w(TAG, "onCharacteristicChanged: mBleOptResponseResult out of index " + (int) result);
                        } else {
                            service.bleOptResult = BleConnectionManager.OperationResult.values()[result];
                        }
                        service.bleOptLock.notify();
                    }
                    return;
                }
                case 3: {
                    if (length < 4) {
                        return;
                    }
                    byte result = value[3];
                    Logger2.d(TAG, "onCharacteristicChanged: BLE_PROTOCOL_NOTIFY_OPT_REMOVE_SECRET_KEY_RSP " + (int) result);
                    synchronized (service.bleOptLock) {
                        service.bleOptPending = Boolean.FALSE;
                        if (result >= BleConnectionManager.OperationResult.values().length) {
                            Logger2.w(TAG, "onCharacteristicChanged: mBleOptResponseResult out of index " + (int) result);
                        } else {
                            service.bleOptResult = BleConnectionManager.OperationResult.values()[result];
                        }
                        service.bleOptLock.notify();
                    }
                    return;
                }
                case 4: {
                    if (length < 4) {
                        return;
                    }
                    // Device UUID reply, with the same size rule as the version name but
                    // multiPacketState 5; the receiving handler only logs it.
                    int total = value[3] + 4;
                    if (total > value.length) {
                        service.receiveBuffer.reset();
                        service.receiveBuffer.write(value, 0, value.length);
                        service.multiPacketState = 5;
                        service.expectedSize = total;
                        service.deviceHandler.removeMessages(12);
                        service.deviceHandler.sendEmptyMessageDelayed(12, 1000L);
                        return;
                    }
                    service.handleDeviceUuidIfReceiveComplete(Arrays.copyOf(value, total));
                    return;
                }
                case 5: {
                    if (length < 4) {
                        return;
                    }
                    byte result = value[3];
                    Log.d(TAG, "onCharacteristicChanged: BLE_PROTOCOL_NOTIFY_OPT_LOCK_DEVICE_RSP " + (int) result);
                    synchronized (service.bleOptLock) {
                        service.bleOptPending = Boolean.FALSE;
                        if (result >= BleConnectionManager.OperationResult.values().length) {
                            Logger2.w(TAG, "onCharacteristicChanged: mBleOptResponseResult out of index " + (int) result);
                        } else {
                            service.bleOptResult = BleConnectionManager.OperationResult.values()[result];
                        }
                        service.bleOptLock.notify();
                    }
                    return;
                }
                case 6: {
                    if (length < 4) {
                        return;
                    }
                    byte result = value[3];
                    Log.d(TAG, "onCharacteristicChanged: BLE_PROTOCOL_NOTIFY_OPT_UNLOCK_DEVICE_RSP " + (int) result);
                    synchronized (service.bleOptLock) {
                        service.bleOptPending = Boolean.FALSE;
                        if (result >= BleConnectionManager.OperationResult.values().length) {
                            Logger2.w(TAG, "onCharacteristicChanged: mBleOptResponseResult out of index " + (int) result);
                        } else {
                            service.bleOptResult = BleConnectionManager.OperationResult.values()[result];
                        }
                        service.bleOptLock.notify();
                    }
                    return;
                }
                case 7: {
                    if (length < 4) {
                        return;
                    }
                    byte lockState = value[3];
                    // Value 1 broadcasts the unlock action, and any other value the lock action.
                    action = lockState == 1 ? "com.valtatec.jlridecar.service.ACTION_BLE_UNLOCK_DEVICE"
                            : "com.valtatec.jlridecar.service.ACTION_BLE_LOCK_DEVICE";
                    break;
                }
                case 8:
                case 9:
                case 10:
                // Responses for the remaining encrypted commands, logged with the type name and
                // handled like the responses above.
                case 11: {
                    if (length < 4) {
                        return;
                    }
                    byte result = value[3];
                    Log.d(TAG, new StringBuilder("onCharacteristicChanged: ")
                            .append(BleNotifyType.name(notifyType)).append(" ").append(result).toString());
                    synchronized (service.bleOptLock) {
                        service.bleOptPending = Boolean.FALSE;
                        if (result >= BleConnectionManager.OperationResult.values().length) {
                            Logger2.w(TAG, "onCharacteristicChanged: mBleOptResponseResult out of index " + (int) result);
                        } else {
                            service.bleOptResult = BleConnectionManager.OperationResult.values()[result];
                        }
                        service.bleOptLock.notify();
                    }
                    return;
                }
                default:
                    return;
            }
            // Only the battery and lock-state branches reach this broadcast; every other branch
            // returns.
            service.broadcastAction(action);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic bluetoothGattCharacteristic, int i) {
            super.onCharacteristicRead(bluetoothGatt, bluetoothGattCharacteristic, i);
            // Newer platforms deliver the value through the byte[] overload below
            if (Build.VERSION.SDK_INT >= 33) {
                return;
            }
            byte[] value = bluetoothGattCharacteristic.getValue();
            Logger2.d(TAG, new StringBuilder("onCharacteristicRead ").append(bluetoothGattCharacteristic.getUuid().toString()).toString());
            Logger2.d(TAG, "onCharacteristicRead " + i);
            Logger2.d(TAG, "onCharacteristicRead length " + value.length);
            // Only a 32-byte value from the credential characteristic is kept. The lock is
            // notified in every case, so bleReadCredential stops waiting early and then finds null
            // for any other read.
            synchronized (DeviceConnectivityService.this.readLock) {
                if (bluetoothGattCharacteristic.getUuid().toString().equals("0000ae10-0000-1000-8000-00805f9b34fb") && value.length == 32) {
                    DeviceConnectivityService.this.credentialBytes = value;
                }
                DeviceConnectivityService.this.readLock.notify();
            }
        }

        /**
         * Same handling as the overload above for API 33 and later, going through the static
         * accessors.
         */
        @Override
        public void onCharacteristicRead(BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic bluetoothGattCharacteristic, byte[] value, int i) {
            super.onCharacteristicRead(bluetoothGatt, bluetoothGattCharacteristic, value, i);
            Logger2.d(TAG, new StringBuilder("onCharacteristicRead ").append(bluetoothGattCharacteristic.getUuid().toString()).toString());
            Logger2.d(TAG, "onCharacteristicRead " + i);
            Logger2.d(TAG, "onCharacteristicRead length " + value.length);
            synchronized (DeviceConnectivityService.getReadLock(DeviceConnectivityService.this)) {
                if (bluetoothGattCharacteristic.getUuid().toString().equals("0000ae10-0000-1000-8000-00805f9b34fb") && value.length == 32) {
                    DeviceConnectivityService.setCredentialBytes(DeviceConnectivityService.this, value);
                }
                DeviceConnectivityService.getReadLock(DeviceConnectivityService.this).notify();
            }
        }

        /**
         * Status 0 (GATT_SUCCESS) maps to 2 and anything else to 3. The notify ends the 60 ms wait
         * in sendPackets early.
         */
        @Override
        public void onCharacteristicWrite(BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic bluetoothGattCharacteristic, int i) {
            super.onCharacteristicWrite(bluetoothGatt, bluetoothGattCharacteristic, i);
            Logger2.d(TAG, new StringBuilder("onCharacteristicWrite ").append(bluetoothGattCharacteristic.getUuid()).toString());
            Logger2.d(TAG, "onCharacteristicWrite " + i);
            synchronized (DeviceConnectivityService.this.writeLock) {
                DeviceConnectivityService.this.writeResult = i == 0 ? 2 : 3;
                DeviceConnectivityService.this.writeLock.notify();
            }
        }

        /**
         * State 2 (STATE_CONNECTED) asks for high connection priority and starts service
         * discovery; the link counts as up only after onServicesDiscovered. State 0
         * (STATE_DISCONNECTED) tears everything down and, while navigating without a block, queues
         * message 9 to reconnect.
         */
        @Override
        public void onConnectionStateChange(BluetoothGatt bluetoothGatt, int i, int i2) {
            if (i2 == 2) {
                if (DeviceConnectivityService.this.checkBluetoothConnectPermission()) {
                    Logger2.d(TAG, new StringBuilder("onConnectionStateChange: STATE_CONNECTED ").append(bluetoothGatt.getDevice().getName()).toString());
                    bluetoothGatt.requestConnectionPriority(1);
                    bluetoothGatt.discoverServices();
                    ConnectSession session = DeviceConnectivityService.this.connectSession;
                    if (session.pending) {
                        BluetoothDevice device = bluetoothGatt.getDevice();
                        // A pending session accepts only the address it was started for; any other
                        // device fails it at once.
                        if (device.getAddress().equals(session.address)) {
                            session.connectedDevice = device;
                        } else {
                            session.finish(BleConnectionManager.OperationResult.FAIL);
                        }
                    }
                }
            } else if (i2 == 0) {
                Logger2.d(TAG, "onConnectionStateChange: STATE_DISCONNECTED");
                DeviceConnectivityService.this.updateBleConnectedState(false);
                DeviceConnectivityService service = DeviceConnectivityService.this;
                if (service.navigating && !service.reconnectBlocked) {
                    service.deviceHandler.sendEmptyMessage(9);
                    Logger2.d(TAG, "ble is disconnected when navigating, try reconnect");
                }
            }
        }

        /**
         * Logs the descriptor and, when the value has at least two bytes, its first two bytes.
         */
        @Override
        public void onDescriptorRead(BluetoothGatt bluetoothGatt, BluetoothGattDescriptor bluetoothGattDescriptor, int i, byte[] value) {
            Logger2.d(TAG, new StringBuilder("onDescriptorRead ").append(bluetoothGattDescriptor.getUuid().toString()).toString());
            Logger2.d(TAG, "onDescriptorRead status " + i);
            Logger2.d(TAG, "onDescriptorRead value length " + value.length);
            if (value.length >= 2) {
                Logger2.d(TAG, new StringBuilder("onDescriptorRead value ").append(value[0]).toString());
                Logger2.d(TAG, "onDescriptorRead value " + (int) value[1]);
            }
            super.onDescriptorRead(bluetoothGatt, bluetoothGattDescriptor, i, value);
        }

        /**
         * Wakes the 100 ms wait in message 4 whatever the status.
         */
        @Override
        public void onDescriptorWrite(BluetoothGatt bluetoothGatt, BluetoothGattDescriptor bluetoothGattDescriptor, int i) {
            super.onDescriptorWrite(bluetoothGatt, bluetoothGattDescriptor, i);
            Logger2.d(TAG, "onDescriptorWrite " + i);
            synchronized (DeviceConnectivityService.this.descriptorLock) {
                DeviceConnectivityService.this.descriptorLock.notify();
            }
        }

        /**
         * A non-zero status leaves the handles unset and the link unconfirmed, so message 5 later
         * reports the connect timeout.
         */
        @Override
        public void onServicesDiscovered(BluetoothGatt bluetoothGatt, int i) {
            Logger2.d(TAG, "onServicesDiscovered received: " + i);
            if (i != 0) {
                return;
            }
            // Walks every service; a later characteristic with the same UUID replaces an earlier
            // one.
            Iterator<BluetoothGattService> it = bluetoothGatt.getServices().iterator();
            while (it.hasNext()) {
                for (BluetoothGattCharacteristic bluetoothGattCharacteristic : it.next().getCharacteristics()) {
                    String uuid = bluetoothGattCharacteristic.getUuid().toString();
                    if (uuid.equals("0000ae81-0000-1000-8000-00805f9b34fb")) {
                        DeviceConnectivityService.this.charaWifiWrite = bluetoothGattCharacteristic;
                    }
                    if (uuid.equals("0000ae82-0000-1000-8000-00805f9b34fb")) {
                        DeviceConnectivityService.this.charaWifiNotify = bluetoothGattCharacteristic;
                    }
                    if (uuid.equals("0000ae01-0000-1000-8000-00805f9b34fb")) {
                        DeviceConnectivityService.this.charaDataWrite = bluetoothGattCharacteristic;
                    }
                    if (uuid.equals("0000ae02-0000-1000-8000-00805f9b34fb")) {
                        DeviceConnectivityService.this.charaReadDataNotify = bluetoothGattCharacteristic;
                    }
                    if (uuid.equals("0000ae10-0000-1000-8000-00805f9b34fb")) {
                        DeviceConnectivityService.this.charaCredential = bluetoothGattCharacteristic;
                    }
                }
            }
            Handler handler = DeviceConnectivityService.this.deviceHandler;
            // Notification enabling is queued before updateBleConnectedState queues its requests,
            // so the handler turns on the notify channel before any command that waits for a
            // reply.
            handler.sendMessage(handler.obtainMessage(4));
            DeviceConnectivityService deviceConnectivityService = DeviceConnectivityService.this;
            // Without the data-write characteristic the device is not treated as connected, even
            // if the Wi-Fi pair was found.
            if (deviceConnectivityService.charaDataWrite != null) {
                deviceConnectivityService.updateBleConnectedState(true);
            }
        }

        @Override
        public void onReliableWriteCompleted(BluetoothGatt bluetoothGatt, int i) {
            super.onReliableWriteCompleted(bluetoothGatt, i);
            Logger2.d(TAG, "onReliableWriteCompleted " + i);
        }
    }

    /**
     * Short navigation frame with opcode 1: header, the icon as one byte and the distance as four
     * big-endian bytes. The frame is 8 bytes and gets one write attempt; a distance of 300 goes
     * out as 0, 0, 1, 44.
     */
    public static void sendNavInfo(DeviceConnectivityService service, int iconType, int distance) {
        if (service.charaDataWrite == null) {
            Logger2.d(TAG, "sending nav info but mBtCharaDataWrite is null");
        } else if (service.checkBluetoothConnectPermission()) {
            ArrayList arrayList = new ArrayList();
            arrayList.add((byte) 89);
            arrayList.add((byte) 80);
            arrayList.add((byte) 1);
            arrayList.add(Byte.valueOf((byte) iconType));
            arrayList.add(Byte.valueOf((byte) ((distance >> 24) & 255)));
            arrayList.add(Byte.valueOf((byte) ((distance >> 16) & 255)));
            arrayList.add(Byte.valueOf((byte) ((distance >> 8) & 255)));
            arrayList.add(Byte.valueOf((byte) ((distance >> 0) & 255)));
            service.sendPackets(1, arrayList);
        }
    }

    /**
     * Keyed lock or unlock. It uses the car's own key from carInfo instead of SECRET_KEY and sends
     * the bare credential under code 5 (z true, opcode 4) or code 6 (opcode 5), then waits 100 ms.
     * This method writes TIMEOUT into bleOptResult itself, so the callback always receives
     * bleOptResult.
     */
    public static void bleLockOrUnlockDeviceWithKeyInternal(DeviceConnectivityService deviceConnectivityService, BleConnectionManager.ResultCallback resultCallback, boolean z) {
        BleConnectionManager.OperationResult operationResult = BleConnectionManager.OperationResult.FAIL;
        if (deviceConnectivityService.charaDataWrite == null) {
            Logger2.d(TAG, "lockOrUnlockDeviceInternal: chara is null");
            if (resultCallback != null) {
                resultCallback.onResult(operationResult);
            }
            return;
        }
        // A key that does not decode reports FAIL before any Bluetooth traffic.
        SecretKeySpec d = AesKeyUtil.keyFromBase64(deviceConnectivityService.carInfo.getCarSecretKey());
        if (d == null) {
            Logger2.w(TAG, "user key is null.");
            if (resultCallback != null) {
                resultCallback.onResult(operationResult);
            }
            return;
        }
        byte[] bleReadCredential = deviceConnectivityService.bleReadCredential();
        if (bleReadCredential == null) {
            Logger2.w(TAG, "lockOrUnlockDeviceWithKeyInternal read credential failed");
            if (resultCallback != null) {
                resultCallback.onResult(BleConnectionManager.OperationResult.REQUIRE_CREDENTIAL);
            }
            return;
        }
        ArrayList generateBleEncryptData = generateBleEncryptData(d, z ? 5 : 6, bleReadCredential);
        if (generateBleEncryptData == null) {
            Logger2.w(TAG, "lockOrUnlockDeviceWithKeyInternal generate data failed");
            if (resultCallback != null) {
                resultCallback.onResult(operationResult);
            }
            return;
        }
        // The flag is raised before sending, so a fast reply during sendPackets still finds it and
        // clears it.
        synchronized (deviceConnectivityService.bleOptLock) {
            deviceConnectivityService.bleOptPending = Boolean.TRUE;
        }
        if (deviceConnectivityService.sendPackets(3, generateBleEncryptData)) {
            synchronized (deviceConnectivityService.bleOptLock) {
                try {
                    if (deviceConnectivityService.bleOptPending.booleanValue()) {
                        deviceConnectivityService.bleOptLock.wait(100L);
                    }
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
                if (deviceConnectivityService.bleOptPending.booleanValue()) {
                    Logger2.w(TAG, "lockOrUnlockDeviceWithKeyInternal wait for rsp timeout");
                    deviceConnectivityService.bleOptResult = BleConnectionManager.OperationResult.TIMEOUT;
                } else {
                    Logger2.d(TAG, "lockOrUnlockDeviceWithKeyInternal rsp " + deviceConnectivityService.bleOptResult);
                }
            }
            if (resultCallback != null) {
                resultCallback.onResult(deviceConnectivityService.bleOptResult);
            }
            return;
        }
        Logger2.w(TAG, "lockOrUnlockDeviceWithKeyInternal send packet failed");
        if (resultCallback != null) {
            resultCallback.onResult(operationResult);
        }
    }

    /**
     * The plaintext is the credential plus the low byte of i, encrypted with SECRET_KEY under code
     * 11 (opcode 10). After a 100 ms wait the callback gets TIMEOUT or the reply's result. It gets
     * REQUIRE_CREDENTIAL when the credential read fails, and FAIL when the frame cannot be built
     * or sent.
     */
    public static void bleRemoveSecretKeyCommitTransactionInternal(DeviceConnectivityService deviceConnectivityService, int i, BleConnectionManager.ResultCallback resultCallback) {
        BleConnectionManager.OperationResult operationResult = BleConnectionManager.OperationResult.FAIL;
        byte[] bleReadCredential = deviceConnectivityService.bleReadCredential();
        if (bleReadCredential == null) {
            Logger2.w(TAG, "bleRemoveSecretKeyCommitTransactionInternal read credential failed");
            if (resultCallback != null) {
                resultCallback.onResult(BleConnectionManager.OperationResult.REQUIRE_CREDENTIAL);
            }
            return;
        }
        ArrayList arrayList = new ArrayList();
        ByteListUtil.addAll(arrayList, bleReadCredential);
        // The cast keeps only the low 8 bits, so 256 would be sent as 0.
        arrayList.add(Byte.valueOf((byte) i));
        ArrayList generateBleEncryptData = generateBleEncryptData(SECRET_KEY, 11, toByteArray(arrayList));
        synchronized (deviceConnectivityService.bleOptLock) {
            deviceConnectivityService.bleOptPending = Boolean.TRUE;
        }
        if (generateBleEncryptData != null && deviceConnectivityService.sendPackets(3, generateBleEncryptData)) {
            synchronized (deviceConnectivityService.bleOptLock) {
                try {
                    if (deviceConnectivityService.bleOptPending.booleanValue()) {
                        deviceConnectivityService.bleOptLock.wait(100L);
                    }
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
                if (resultCallback != null) {
                    resultCallback.onResult(deviceConnectivityService.bleOptPending.booleanValue() ? BleConnectionManager.OperationResult.TIMEOUT : deviceConnectivityService.bleOptResult);
                }
                return;
            }
        }
        if (resultCallback != null) {
            resultCallback.onResult(operationResult);
        }
    }

    /**
     * Returns the result instead of calling back. It sends the credential alone, encrypted with
     * SECRET_KEY under code 12 (opcode 11), and waits 100 ms.
     */
    public static BleConnectionManager.OperationResult bleUnbindDeviceInternal(DeviceConnectivityService deviceConnectivityService) {
        BleConnectionManager.OperationResult operationResult = BleConnectionManager.OperationResult.FAIL;
        byte[] bleReadCredential = deviceConnectivityService.bleReadCredential();
        if (bleReadCredential == null) {
            Logger2.w(TAG, "lockOrUnlockDeviceWithKeyInternal read credential failed");
            return BleConnectionManager.OperationResult.REQUIRE_CREDENTIAL;
        }
        ArrayList generateBleEncryptData = generateBleEncryptData(SECRET_KEY, 12, bleReadCredential);
        synchronized (deviceConnectivityService.bleOptLock) {
            deviceConnectivityService.bleOptPending = Boolean.TRUE;
        }
        if (generateBleEncryptData != null && deviceConnectivityService.sendPackets(3, generateBleEncryptData)) {
            synchronized (deviceConnectivityService.bleOptLock) {
                try {
                    if (deviceConnectivityService.bleOptPending.booleanValue()) {
                        deviceConnectivityService.bleOptLock.wait(100L);
                    }
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
                operationResult = deviceConnectivityService.bleOptPending.booleanValue() ? BleConnectionManager.OperationResult.TIMEOUT : deviceConnectivityService.bleOptResult;
            }
        }
        return operationResult;
    }

    /**
     * Uses the car's key. The plaintext is the credential, 1 or 0 for enabled, the low byte of
     * value, then 0 and 80. With a 15-byte credential that is 19 bytes, padded to 32 bytes of
     * cipher text, giving a 56-byte frame in three writes. Code 13 goes out as opcode 12.
     */
    public static BleConnectionManager.OperationResult bleConfigDeviceInternal(DeviceConnectivityService deviceConnectivityService, DeviceConfig deviceConfig) {
        BleConnectionManager.OperationResult operationResult = BleConnectionManager.OperationResult.FAIL;
        CarInfoResponse carInfoResponse = deviceConnectivityService.carInfo;
        if (carInfoResponse == null) {
            Logger2.w(TAG, "bleConfigDeviceInternal mTargetCarInfo is null.");
            return operationResult;
        }
        SecretKeySpec d = AesKeyUtil.keyFromBase64(carInfoResponse.getCarSecretKey());
        if (d == null) {
            Logger2.w(TAG, "bleConfigDeviceInternal SecretKey is null.");
            return operationResult;
        }
        byte[] bleReadCredential = deviceConnectivityService.bleReadCredential();
        if (bleReadCredential == null) {
            Logger2.w(TAG, "bleConfigDeviceInternal read credential failed");
            return BleConnectionManager.OperationResult.REQUIRE_CREDENTIAL;
        }
        ArrayList arrayList = new ArrayList();
        ByteListUtil.addAll(arrayList, bleReadCredential);
        arrayList.add(Byte.valueOf((byte) (deviceConfig.enabled ? 1 : 0)));
        arrayList.add(Byte.valueOf((byte) deviceConfig.value));
        arrayList.add((byte) 0);
        arrayList.add((byte) 80);
        ArrayList generateBleEncryptData = generateBleEncryptData(d, 13, toByteArray(arrayList));
        synchronized (deviceConnectivityService.bleOptLock) {
            deviceConnectivityService.bleOptPending = Boolean.TRUE;
        }
        if (generateBleEncryptData == null || !deviceConnectivityService.sendPackets(3, generateBleEncryptData)) {
            return operationResult;
        }
        synchronized (deviceConnectivityService.bleOptLock) {
            try {
                if (deviceConnectivityService.bleOptPending.booleanValue()) {
                    deviceConnectivityService.bleOptLock.wait(100L);
                }
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            return deviceConnectivityService.bleOptPending.booleanValue() ? BleConnectionManager.OperationResult.TIMEOUT : deviceConnectivityService.bleOptResult;
        }
    }

    // Packet layout: 'Y' 'P' opcode, cipher length, IV, AES/CBC cipher text, CRC16, 0xFF
    public static ArrayList generateBleEncryptData(SecretKeySpec secretKeySpec, int i, byte[] bArr) {
        ArrayList arrayList = new ArrayList();
        arrayList.add((byte) 89);
        arrayList.add((byte) 80);
        if (i == 0) {
            throw null;
        }
        // The code argument is stored minus one, so code 8 becomes opcode 7 on the wire.
        arrayList.add(Byte.valueOf((byte) (i - 1)));
        byte[] iv = new byte[16];
        // A fresh random IV for every frame; it is sent in clear after the length so the device
        // can decrypt.
        new SecureRandom().nextBytes(iv);
        IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
        byte[] doFinal;
        try {
            // Mode 1 is ENCRYPT_MODE. PKCS5 padding always adds 1 to 16 bytes, so 15 bytes of
            // plaintext become 16 and 16 bytes become 32.
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(1, secretKeySpec, ivParameterSpec);
            doFinal = cipher.doFinal(bArr);
        } catch (Exception e) {
            e.printStackTrace();
            // Callers treat this null as a failure.
            return null;
        }
        int length = doFinal.length;
        // Big-endian length of the cipher text only, not the IV.
        arrayList.add(Byte.valueOf((byte) ((length >> 8) & 255)));
        arrayList.add(Byte.valueOf((byte) (length & 255)));
        Logger2.d(TAG, String.format("generateBleEncryptData cipher text length %d", Integer.valueOf(length)));
        ByteListUtil.addAll(arrayList, ivParameterSpec.getIV());
        ByteListUtil.addAll(arrayList, doFinal);
        // CRC16 over header, opcode, length, IV and cipher text, appended high byte first and
        // followed by the 0xFF trailer. A 16-byte cipher text yields a 40-byte frame.
        int crc = Crc16.compute((Byte[]) arrayList.toArray(new Byte[0]));
        arrayList.add(Byte.valueOf((byte) ((crc >> 8) & 255)));
        arrayList.add(Byte.valueOf((byte) (crc & 255)));
        arrayList.add((byte) -1);
        Logger2.d(TAG, "generateBleEncryptData size " + arrayList.size());
        return arrayList;
    }

    /**
     * Adds a device once per address while holding the list's monitor. It then posts message 1
     * with the device to the UI handler outside the lock; repeats post nothing. marker is cast to
     * ServiceCallback.
     */
    public final void addScannedDevice(BluetoothDevice bluetoothDevice) {
        synchronized (this.scannedDevices) {
            for (BluetoothDevice known : (ArrayList<BluetoothDevice>) this.scannedDevices) {
                if (known.getAddress().equals(bluetoothDevice.getAddress())) {
                    return;
                }
            }
            this.scannedDevices.add(bluetoothDevice);
        }
        BleConnectionManager.BleMarker bleMarker = this.marker;
        if (bleMarker != null) {
            Handler handler = ((ServiceCallback) bleMarker).activity.uiHandler;
            handler.sendMessage(handler.obtainMessage(1, bluetoothDevice));
        }
    }

    /**
     * Synchronous credential read. It issues readCharacteristic under gattLock and readLock, waits
     * up to 200 ms for onCharacteristicRead, then decrypts the 32 bytes with SECRET_KEY. It
     * returns null without permission, without a link, on timeout, on a wrong length, or when the
     * decrypted text lacks the expected 5-byte prefix.
     */
    public final byte[] bleReadCredential() {
        if (!checkBluetoothConnectPermission()) {
            return null;
        }
        synchronized (this.gattLock) {
            if (this.charaCredential == null || this.bluetoothGatt == null) {
                return null;
            }
            synchronized (this.readLock) {
                // Cleared before the read so a value from an earlier read cannot pass as this
                // read's answer.
                this.credentialBytes = null;
                this.bluetoothGatt.readCharacteristic(this.charaCredential);
                try {
                    Logger2.d(TAG, "bleReadCredential: read credential");
                    this.readLock.wait(200L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (this.credentialBytes == null) {
                    return null;
                }
            }
        }
        // First 16 bytes are the IV, the rest is the encrypted credential
        IvParameterSpec ivParameterSpec = new IvParameterSpec(Arrays.copyOf(this.credentialBytes, 16));
        byte[] bArr = this.credentialBytes;
        byte[] copyOfRange = Arrays.copyOfRange(bArr, 16, bArr.length);
        byte[] bArr2;
        try {
            SecretKeySpec secretKeySpec = SECRET_KEY;
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // Mode 2 is DECRYPT_MODE; 16 bytes of cipher text decrypt to at most 15 bytes.
            cipher.init(2, secretKeySpec, ivParameterSpec);
            bArr2 = cipher.doFinal(copyOfRange);
        } catch (Exception e2) {
            e2.printStackTrace();
            bArr2 = null;
        }
        if (bArr2 != null && bArr2[0] == 106 && bArr2[1] == 108 && bArr2[2] == 105 && bArr2[3] == 110 && bArr2[4] == 107) {
            Logger2.d(TAG, "bleReadCredential decrypt success");
            // Keep the first 15 bytes, zero-filled if the text is shorter, and flip every bit (XOR
            // 0xFF) to get the credential that commands carry.
            byte[] copyOf = Arrays.copyOf(bArr2, 15);
            for (int i = 0; i < copyOf.length; i++) {
                copyOf[i] = (byte) (copyOf[i] ^ (-1));
            }
            return copyOf;
        }
        Logger2.w(TAG, "bleReadCredential decrypt failed");
        return null;
    }

    /**
     * Starts the handler thread at background priority 10. It asks for networks with
     * NET_CAPABILITY_NOT_RESTRICTED (13) over TRANSPORT_WIFI (1) so NetworkCallbackImpl sees Wi-Fi
     * changes, and it registers for adapter state broadcasts. It then obtains the adapter and its
     * scanner; without an adapter it only logs a warning.
     */
    @Override
    public final void onCreate() {
        super.onCreate();
        HandlerThread handlerThread = new HandlerThread("BluetoothLeHandlerThread", 10);
        handlerThread.start();
        this.looper = handlerThread.getLooper();
        this.deviceHandler = new DeviceHandler(this.looper);
        this.targetDeviceAddress = "";
        this.targetDeviceName = "";
        NetworkRequest build = new NetworkRequest.Builder().addCapability(13).addTransportType(1).build();
        getSystemService(ConnectivityManager.class).requestNetwork(build, this.networkCallback);
        this.bluetoothManager = getSystemService(BluetoothManager.class);
        registerReceiver(this.stateReceiver, new IntentFilter("android.bluetooth.adapter.action.STATE_CHANGED"));
        this.bluetoothAdapter = this.bluetoothManager.getAdapter();
        if (this.bluetoothAdapter == null) {
            Logger2.w(TAG, "Unable to obtain a BluetoothAdapter.");
        } else {
            this.bluetoothLeScanner = this.bluetoothAdapter.getBluetoothLeScanner();
        }
        String str = this.targetDeviceAddress;
        if (!str.isEmpty()) {
            String str2 = "BluetoothAdapter not initialized or unspecified address.";
            if (this.bluetoothAdapter != null && str != null) {
                try {
                    str2 = "Device not found with provided address.";
                    connectDevice(this.bluetoothAdapter.getRemoteDevice(str));
                    return;
                } catch (IllegalArgumentException unused) {
                }
            }
            Logger2.e(TAG, str2);
            return;
        }
        Logger2.d(TAG, "target ble device address is empty");
    }

    /**
     * Makes a car info record the target and connects to it. null clears the target, blocks
     * reconnects, drops the link and returns false. An identifier that is empty or not 44
     * characters long returns false with carInfo already replaced. It also returns false while
     * this same device is mid-connect, and true once connectDevice has been called.
     */
    public final boolean setTargetDeviceWithCarInfo(CarInfoResponse carInfoResponse) {
        this.carInfo = carInfoResponse;
        if (carInfoResponse == null) {
            Logger2.w(TAG, "setTargetDeviceWithCarInfo carInfo is null");
            this.targetDevice = null;
            this.targetDeviceName = "";
            this.targetDeviceAddress = "";
            this.reconnectBlocked = true;
            updateBleConnectedState(false);
            broadcastAction("com.valtatec.jlridecar.service.ACTION_BLE_TARGET_DEVICE_CHANGED");
            return false;
        }
        String carIdentify = carInfoResponse.getCarIdentify();
        if (TextUtils.isEmpty(carIdentify)) {
            return false;
        }
        // The pairs are reversed and upper-cased, so an identifier ending in aabbccddeeff yields
        // FF:EE:DD:CC:BB:AA.
        int length = carIdentify.length();
        if (length != 44) {
            return false;
        }
        // The MAC address is the last 12 hex characters, byte order reversed
        this.targetDeviceAddress = String.format("%s:%s:%s:%s:%s:%s", carIdentify.substring(length - 2), carIdentify.substring(length - 4, length - 2), carIdentify.substring(length - 6, length - 4), carIdentify.substring(length - 8, length - 6), carIdentify.substring(length - 10, length - 8), carIdentify.substring(length - 12, length - 10)).toUpperCase();
        this.targetDeviceName = carInfoResponse.getShowName();
        broadcastAction("com.valtatec.jlridecar.service.ACTION_BLE_TARGET_DEVICE_CHANGED");
        BluetoothDevice remoteDevice = this.bluetoothAdapter.getRemoteDevice(this.targetDeviceAddress);
        // An open GATT that already points at this address during CONNECTING is left alone;
        // otherwise connectDevice tears it down and starts again.
        synchronized (this.gattLock) {
            BluetoothGatt gatt = this.bluetoothGatt;
            if (gatt != null && gatt.getDevice().getAddress().equals(remoteDevice.getAddress()) && checkBluetoothConnectPermission()
                    && this.bleConnectState == BleConnectionManager.BleConnectState.CONNECTING) {
                Logger2.d(TAG, "setTargetDeviceWithCarInfo when connecting ");
                return false;
            }
        }
        connectDevice(remoteDevice);
        return true;
    }

    /**
     * Scans for nearby vehicles for 10 s, reporting to the screen behind bleMarker: UI handler
     * message 0 at the start, then addScannedDevice and stopScan report each device and the end. A
     * scan already running is not restarted. Needs the adapter on and its LE scanner.
     */
    public final void startScan(BleConnectionManager.BleMarker bleMarker) {
        // marker is stored even when the scan does not start, so a later stopScan still reports to
        // it.
        this.marker = bleMarker;
        BluetoothAdapter adapter = this.bluetoothAdapter;
        if (this.scanning || this.bluetoothLeScanner == null || adapter == null || !adapter.isEnabled()
                || !checkBluetoothConnectPermission()) {
            return;
        }
        // Emptied so a new scan reports each nearby device again.
        synchronized (this.scannedDevices) {
            this.scannedDevices.clear();
        }
        this.scanning = true;
        ((ServiceCallback) bleMarker).activity.uiHandler.sendEmptyMessage(0);
        this.deviceHandler.postDelayed(this.stopScanTask, 10000L);
        this.bluetoothLeScanner.startScan(this.scanCallback);
    }

    /**
     * Clears the found list and the flag. It stops the LE scan only when the adapter is on and
     * permission is held, and posts message 2 to the UI when a marker exists.
     */
    public final void stopScan() {
        synchronized (this.scannedDevices) {
            this.scannedDevices.clear();
        }
        this.scanning = false;
        if (this.bluetoothLeScanner != null) {
            BluetoothAdapter adapter = this.bluetoothAdapter;
            if (adapter != null && adapter.isEnabled() && checkBluetoothConnectPermission()) {
                this.bluetoothLeScanner.stopScan(this.scanCallback);
            }
        }
        BleConnectionManager.BleMarker bleMarker = this.marker;
        if (bleMarker != null) {
            ((ServiceCallback) bleMarker).activity.uiHandler.sendEmptyMessage(2);
        }
    }

    /**
     * The one place that changes bleConnected. The guard also lets a repeated false through while
     * a GATT object remains, so repeated disconnect calls still close a lingering link. true
     * publishes CONNECTED and queues the post-connect sequence. false closes and drops the GATT
     * and every handle, so senders see null and stop.
     */
    public final void updateBleConnectedState(boolean z) {
        synchronized (this) {
            if (this.bleConnected != z || (!z && this.bluetoothGatt != null)) {
                Logger2.d(TAG, "updateBleConnectedState " + z);
                this.bleConnected = z;
                if (z) {
                    this.reconnectBlocked = false;
                    this.bleConnectState = BleConnectionManager.BleConnectState.CONNECTED;
                    // Cancels the 15 s connect timeout.
                    this.deviceHandler.removeMessages(5);
                    broadcastAction("com.valtatec.jlridecar.service.ACTION_BLE_CONNECTED");
                    BleConnectionManager.getInstance().connectStateObservable.postValue(this.bleConnectState);
                    // Post-connect order on the handler: time sync (3), device config (18) and,
                    // during a bind, the credential write (10), then the model name (6) once 100
                    // ms have passed.
                    this.deviceHandler.sendMessage(this.deviceHandler.obtainMessage(3));
                    this.deviceHandler.sendEmptyMessageDelayed(6, 100L);
                    Boolean moveLocked = UserSession.instance.isMoveLocked();
                    DeviceConfig deviceConfig = new DeviceConfig();
                    deviceConfig.enabled = moveLocked;
                    // The config sends 60 as its value, and enabled follows the user's move-lock
                    // setting.
                    deviceConfig.value = 60;
                    deviceConfig.callback = null;
                    this.deviceHandler.sendMessage(this.deviceHandler.obtainMessage(18, deviceConfig));
                    ConnectSession connectSession = this.connectSession;
                    // During a bind, the session key's encoded bytes go out with message 10 and
                    // ServiceResultCallback receives the result; a missing key fails at once.
                    if (connectSession.pending) {
                        BleConnectionManager.BleCallback bleCallback = connectSession.callback;
                        Key key = connectSession.key;
                        ServiceResultCallback resultCallback = new ServiceResultCallback(this);
                        if (key == null) {
                            resultCallback.onResult(BleConnectionManager.OperationResult.FAIL);
                        } else {
                            CredentialRequest credentialRequest = new CredentialRequest();
                            credentialRequest.data = key.getEncoded();
                            credentialRequest.callback = resultCallback;
                            this.deviceHandler.sendMessage(this.deviceHandler.obtainMessage(10, credentialRequest));
                        }
                    }
                } else {
                    // Teardown holds gattLock, so no sendPackets or bleReadCredential can sit
                    // between its null check and its GATT call. Without permission, the object is
                    // still dropped.
                    synchronized (this.gattLock) {
                        if (this.bluetoothGatt != null) {
                            if (checkBluetoothConnectPermission()) {
                                this.bluetoothGatt.disconnect();
                                this.bluetoothGatt.close();
                                Logger2.d(TAG, "updateBleConnectedState disconnect gatt");
                            }
                            this.bluetoothGatt = null;
                        }
                        this.versionName = "";
                        this.charaDataWrite = null;
                        this.charaWifiWrite = null;
                        this.charaWifiNotify = null;
                        this.charaReadDataNotify = null;
                        this.charaCredential = null;
                    }
                    this.bleConnectState = BleConnectionManager.BleConnectState.DISCONNECTED;
                    broadcastAction("com.valtatec.jlridecar.service.ACTION_BLE_DISCONNECTED");
                    BleConnectionManager.getInstance().connectStateObservable.postValue(this.bleConnectState);
                }
            }
        }
    }

    /**
     * Acts only on a change. On connect, when the recorder host is known, it allows socket
     * reconnects and, if the socket is not connected, queues message 2 carrying the host on the
     * socket client's handler. On loss it forbids reconnects and queues message 3. Both paths
     * broadcast the new Wi-Fi state.
     */
    public final void updateTargetWifiState(boolean z) {
        if (this.wifiConnected == z) {
            return;
        }
        this.wifiConnected = z;
        String action;
        if (z) {
            DeviceSocketClient deviceSocketClient = this.socketClient;
            if (TextUtils.isEmpty(com.valtatec.jlridecar.base.App.recorderHost())) {
                Logger2.w("b", "autoConnectToSocketServer: ip is empty");
            } else {
                deviceSocketClient.reconnectEnabled = true;
                if (!deviceSocketClient.connected) {
                    if (TextUtils.isEmpty(com.valtatec.jlridecar.base.App.recorderHost())) {
                        Logger2.w("b", "connectSocketServer: ip is empty");
                    } else {
                        Handler handler = deviceSocketClient.handler;
                        handler.sendMessage(handler.obtainMessage(2, com.valtatec.jlridecar.base.App.recorderHost()));
                    }
                }
            }
            action = "com.valtatec.jlridecar.service.ACTION_TARGET_WIFI_CONNECTED";
        } else {
            DeviceSocketClient deviceSocketClient = this.socketClient;
            deviceSocketClient.reconnectEnabled = false;
            Handler handler = deviceSocketClient.handler;
            handler.sendMessage(handler.obtainMessage(3));
            action = "com.valtatec.jlridecar.service.ACTION_TARGET_WIFI_DISCONNECTED";
        }
        broadcastAction(action);
    }

    /**
     * Accessors used by the API 33 read callback.
     */
    public static Object getReadLock(DeviceConnectivityService service) {
        return service.readLock;
    }

    public static void setCredentialBytes(DeviceConnectivityService service, byte[] bytes) {
        service.credentialBytes = bytes;
    }

    /**
     * Unboxes a list of Byte into a new array of the same length.
     */
    public static byte[] toByteArray(List list) {
        byte[] bArr = new byte[list.size()];
        for (int i = 0; i < list.size(); i++) {
            bArr[i] = (Byte) list.get(i);
        }
        return bArr;
    }

    /**
     * Synchronized on the service, the same monitor as updateBleConnectedState. With Bluetooth off
     * it shows a toast but carries on. It returns while CONNECTING, without carInfo or without a
     * target device; otherwise it tears down and connects to targetDevice again.
     */
    public final synchronized void bleReconnect() {
        Logger2.d(TAG, "bleReconnect");
        BluetoothAdapter adapter = this.bluetoothAdapter;
        if (adapter == null || !adapter.isEnabled()) {
            Toast.makeText(this, R.string.connect_ble_but_bt_is_disabled, 1).show();
        }
        if (this.bleConnectState == BleConnectionManager.BleConnectState.CONNECTING) {
            return;
        }
        if (this.carInfo == null) {
            return;
        }
        if (this.targetDevice == null) {
            return;
        }
        updateBleConnectedState(false);
        connectDevice(this.targetDevice);
    }

    /**
     * Writes a frame in chunks of maxChunkSize, each with up to i attempts and at least 1. Each
     * attempt takes gattLock and writeLock, sets writeResult to 1, writes, and waits up to 60 ms
     * for onCharacteristicWrite. A failed attempt sleeps 60 ms when retries are allowed. A chunk
     * that fails every attempt returns false; chunks already sent stay sent.
     */
    public final boolean sendPackets(int i, ArrayList arrayList) {
        if (this.charaDataWrite == null) {
            Logger2.d(TAG, "bleRemoveSecretKeyInternal: ble device is disconnected");
            return false;
        }
        if (!checkBluetoothConnectPermission()) {
            return false;
        }
        // A 40-byte frame with i = 3 goes out as two 20-byte writes, each tried up to three times.
        int max = Math.max(i, 1);
        int size = arrayList.size();
        int offset = 0;
        while (offset < size) {
            int chunk = size - offset;
            int i4 = this.maxChunkSize;
            if (chunk > i4) {
                chunk = i4;
            }
            boolean z = false;
            for (int attempt = 0; attempt < max && !z; attempt++) {
                synchronized (this.gattLock) {
                    // Checked again per attempt, because a disconnect can clear the handles
                    // between chunks.
                    if (this.charaDataWrite == null || this.bluetoothGatt == null) {
                        return false;
                    }
                    synchronized (this.writeLock) {
                        Logger2.d(TAG, "send packet size " + chunk);
                        this.writeResult = 1;
                        this.charaDataWrite.setValue(toByteArray(arrayList.subList(offset, offset + chunk)));
                        BluetoothGatt gatt = this.bluetoothGatt;
                        if (gatt != null) {
                            gatt.writeCharacteristic(this.charaDataWrite);
                        }
                        try {
                            this.writeLock.wait(60L);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Read after leaving the locks; a value still at 1 means the 60 ms wait ran out.
                int result = this.writeResult;
                if (result == 2) {
                    Logger2.d(TAG, "send packet success");
                    z = true;
                } else {
                    Logger2.w(TAG, result == 3 ? "send packet failed" : "send packet timeout");
                }
                if (!z && max > 1) {
                    try {
                        Thread.sleep(60L);
                    } catch (InterruptedException e2) {
                        throw new RuntimeException(e2);
                    }
                }
            }
            if (!z) {
                return false;
            }
            offset += chunk;
        }
        return true;
    }

    /**
     * Broadcast carrying only the action, with no extras.
     */
    public final void broadcastAction(String str) {
        sendBroadcast(new Intent(str));
    }

    /**
     * On API 31 and later, BLUETOOTH_CONNECT must be granted at runtime, and a refusal shows a
     * short toast and logs a warning on every call. Earlier versions always pass.
     */
    public final boolean checkBluetoothConnectPermission() {
        if (Build.VERSION.SDK_INT >= 31 && ContextCompat.checkSelfPermission(this, "android.permission.BLUETOOTH_CONNECT") != 0) {
            Toast.makeText(this, R.string.bluetooth_connect_permission_warning, 0).show();
            Logger2.w(TAG, "checkBluetoothConnectPermission failed");
            return false;
        }
        return true;
    }

    /**
     * Starts a fresh GATT connection. targetDevice is set even if the adapter turns out to be
     * missing. Any current link is torn down, a 15 s timeout (message 5) is armed and CONNECTING
     * is published. connectGatt is called with autoConnect false over TRANSPORT_LE (2). true means
     * only that the request went out; GattCallbackImpl reports the outcome.
     */
    public final boolean connectDevice(BluetoothDevice bluetoothDevice) {
        if (bluetoothDevice == null) {
            return false;
        }
        if (!checkBluetoothConnectPermission()) {
            return false;
        }
        this.targetDevice = bluetoothDevice;
        if (this.bluetoothAdapter == null) {
            Logger2.e(TAG, "BluetoothAdapter not initialized.");
            return false;
        }
        updateBleConnectedState(false);
        this.deviceHandler.removeMessages(5);
        this.deviceHandler.sendEmptyMessageDelayed(5, 15000L);
        this.bleConnectState = BleConnectionManager.BleConnectState.CONNECTING;
        broadcastAction("com.valtatec.jlridecar.service.ACTION_BLE_CONNECTING");
        BleConnectionManager.getInstance().connectStateObservable.postValue(this.bleConnectState);
        this.bluetoothGatt = this.targetDevice.connectGatt(this, false, this.gattCallback, 2);
        Logger2.d(TAG, "connecting to ble");
        return true;
    }

    @Override
    public final IBinder onBind(Intent intent) {
        // Every client gets the same LocalBinder.
        return this.binder;
    }

    @Override
    public final void onDestroy() {
        // Unregisters both listeners and closes any GATT link. quitSafely then ends the handler
        // thread after the messages already due, dropping delayed ones such as pending timeouts.
        super.onDestroy();
        unregisterReceiver(this.stateReceiver);
        getSystemService(ConnectivityManager.class).unregisterNetworkCallback(this.networkCallback);
        updateBleConnectedState(false);
        this.looper.quitSafely();
    }

    @Override
    public final int onStartCommand(Intent intent, int i, int i2) {
        return super.onStartCommand(intent, i, i2);
    }

    @Override
    public final boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    /**
     * Needs at least 26 bytes, the 4-byte prefix plus 22. It logs the bytes after the prefix as
     * lowercase hex and stores nothing.
     */
    public final void handleDeviceUuidIfReceiveComplete(byte[] bArr) {
        int length = bArr.length;
        if (length < 26) {
            return;
        }
        byte[] copyOfRange = Arrays.copyOfRange(bArr, 4, length);
        StringBuilder sb = new StringBuilder();
        for (byte b : copyOfRange) {
            sb.append(String.format("%02x", Byte.valueOf(b)));
        }
        Logger2.d(TAG, String.format("handleDeviceUuidIfReceiveComplete, uuid: %s", sb.toString()));
    }

    /**
     * Expects exactly the size byte plus 4 bytes; an array that is too short or the wrong size
     * clears versionName without a broadcast. Otherwise the bytes after the prefix become the name
     * in the platform default charset, and a version-updated broadcast follows. A size byte of 5
     * needs a 9-byte array.
     */
    public final void handleVersionNameIfReceiveComplete(byte[] bArr) {
        int length = bArr.length;
        if (length < 4) {
            this.versionName = "";
            return;
        }
        int i = bArr[3] + 4;
        if (i != length) {
            Logger2.w(TAG, String.format("handleVersionNameIfReceiveComplete size mismatch : expectSize(%d), actualSize(%d)", Integer.valueOf(i), Integer.valueOf(length)));
            this.versionName = "";
            return;
        }
        String str = new String(Arrays.copyOfRange(bArr, 4, length));
        this.versionName = str;
        Logger2.d(TAG, String.format("handleVersionNameIfReceiveComplete, version name: %s", str));
        broadcastAction("com.valtatec.jlridecar.service.ACTION_BLE_VERSION_NAME_UPDATED");
    }
}
