/*
 * Binds a car by scanning its QR code: the camera scan result arrives in onResult, which first
 * fetches the user's info and only then reads the barcode. On success the barcode text is parsed
 * as JSON into DeviceBindingInfo, a fresh random AES-128 key is generated, and both go into a
 * CarInfoResponse that is posted to the bind-car endpoint with CarBindCallback handling the reply.
 * Network errors and malformed JSON show a toast and call scanner.bindCamera so another scan can
 * start. BLE broadcasts are received between initData and onDestroy, and destroying the screen
 * also closes the BLE connect session with a FAIL result.
 */
package com.valtatec.jlridecar.ui;

import android.Manifest;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import permission.PermissionHelper;
import com.valtatec.commonNet.model.BaseCodable;
import com.valtatec.commonNet.model.response.CarInfoResponse;
import com.valtatec.commonNet.model.response.LoginResponse;
import com.valtatec.gxing.Scanner;
import com.valtatec.jlridecar.R;
import com.valtatec.jlridecar.service.BleConnectionManager;
import com.valtatec.jlridecar.service.DeviceConnectivityService;

import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.concurrent.Executor;

import javax.crypto.KeyGenerator;

import app.api.ApiEndpoints;
import barcode.BarcodeResult;
import permission.ui.BaseToolActivity;
import app.callback.HttpCallback;
import car.api.CarApiEndpoint;
import clicks.BackClickListener;
import com.androidnetworking.error.ANError;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import app.listeners.MultiCallbackHandler;
import app.bellano.Logger2;
import app.net.ApiClient;
import app.scan.ScanResultListener;

/**
 * @Title : ScanCodeActivity.java
 * @Package com.valtatec.jlridecar.ui
 * @Description: 扫描二维码并绑定车机的界面
 */
public class ScanCodeActivity extends BaseToolActivity implements ScanResultListener {
    public static final int NONE = 0;
    /**
     * Tag passed to Logger2 for the debug messages in onResult.
     */
    public String logTag = "ScanCodeActivity";
    /**
     * Set in initData to the main-thread executor.
     */
    public Executor executor;
    public Scanner scanner;
    /**
     * Created with the activity, so the same instance is registered in initData and unregistered
     * in onDestroy.
     */
    public final ConnectionStateReceiver connectionReceiver = new ConnectionStateReceiver();

    @Override
    public final int getLayoutId() {
        return R.layout.activity_scan_code;
    }

    @Override
    public final void initData(Bundle savedInstanceState) {
        // Asks for the camera permission with a rationale message; the result goes to a
        // MultiCallbackHandler bound to this activity.
        PermissionHelper.request(
                this, this, "通过相机扫码绑定车辆",
                new MultiCallbackHandler(this),
                Manifest.permission.CAMERA
        );

        findViewById(R.id.back).setOnClickListener(new BackClickListener(4, this));

        this.executor = androidx.core.content.ContextCompat.getMainExecutor(this);
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from inside this app; the
        // filter comes from BleConnectionManager, so it covers whatever actions that manager puts
        // in it.
        androidx.core.content.ContextCompat.registerReceiver(this, connectionReceiver, BleConnectionManager.createActionFilter(), androidx.core.content.ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver in initData; unregistering a receiver that was never
        // registered would throw IllegalArgumentException.
        unregisterReceiver(connectionReceiver);
        // A null service means the BLE service has not started yet, so there is no session to end
        // and only a warning is logged.
        DeviceConnectivityService service = BleConnectionManager.getInstance().service;
        if (service == null) {
            Logger2.w("a", "abortBleBindDevice: service is not init");
        } else {
            // On every destroy with a live service, the connect session is finished with FAIL,
            // whatever happened to the bind request.
            service.connectSession.finish(BleConnectionManager.OperationResult.FAIL);
        }
    }

    @Override
    public final void onResult(BarcodeResult result) {
        // The user-info request must succeed before the barcode is used; all three failure paths
        // toast the same network message and restart the camera.
        ApiClient.getModel(ApiEndpoints.USERINFO, new UserInfoModel(), LoginResponse.class, new HttpCallback() {
            @Override
            public void onFailure(String message) {
                showToast("当前网络连接不好,检查网络");
                scanner.bindCamera();
            }

            @Override
            public void onSuccess(BaseCodable dataToInclude) {
                LoginResponse loginResponse = (LoginResponse) dataToInclude;
                String barcodeText = result.barcode.result.getRawValue();
                // An empty raw value only logs and returns, without showing a toast or restarting
                // the camera.
                if (TextUtils.isEmpty(barcodeText)) {
                    Logger2.d(logTag, "scan result is not avaliable");
                    return;
                }
                Gson jsonConverter = new Gson();
                try {
                    // Gson maps JSON keys to DeviceBindingInfo fields by name; keys that are
                    // missing leave the matching fields null.
                    DeviceBindingInfo bindingInfo = (DeviceBindingInfo) jsonConverter.fromJson(
                            barcodeText,
                            DeviceBindingInfo.class);
                    // A null result (Gson can return one for blank input) does nothing further,
                    // without a toast or a new scan.
                    if (bindingInfo != null) {
                        Key secretKey = null;
                        try {
                            // AES is a cipher every Java platform must provide, so the catch is
                            // not expected to run; the null check below still ends the bind if it
                            // does.
                            KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
                            keyGenerator.init(128);  // AES-128 encryption
                            secretKey = keyGenerator.generateKey();
                        } catch (NoSuchAlgorithmException e) {
                            e.printStackTrace();
                        }
                        if (secretKey == null) {
                            Logger2.d(logTag, "key 生成失败");
                            return;
                        }

                        showMessage("正在绑定,请不要断开网络连接和蓝牙");
                        CarInfoResponse carInfoResponse = new CarInfoResponse();
                        carInfoResponse.setCarIdentify(bindingInfo.uuid);
                        carInfoResponse.setIccId(bindingInfo.iccid);
                        carInfoResponse.setCustomerVersion(bindingInfo.cid);
                        // The 16-byte key encodes to 24 Base64 characters, the last two being "="
                        // padding, and NO_WRAP keeps the string free of line breaks inside the
                        // JSON body.
                        carInfoResponse.setCarSecretKey(Base64.encodeToString(secretKey.getEncoded(), Base64.NO_WRAP));
                        carInfoResponse.setCarName(bindingInfo.name);
                        // CarBindCallback receives this activity and the same request object that
                        // was posted, including the generated key.
                        ApiClient.postJson(CarApiEndpoint.BINDCAR, carInfoResponse.jsonObject(), CarInfoResponse.class, new CarBindCallback(ScanCodeActivity.this, carInfoResponse));
                    }
                } catch (JsonParseException e) {
                    // Gson reports malformed text as JsonSyntaxException, a subclass of
                    // JsonParseException, so unreadable QR content ends up here.
                    showToast("二维码错误,请重试");
                    scanner.bindCamera();
                }
            }

            @Override
            public void onError(ANError error) {
                showToast("当前网络连接不好,检查网络");
                scanner.bindCamera();
            }

            // This screen takes no action on a list result.
            @Override
            public void onListSuccess(ArrayList whenUnexpectedState) {
            }
        });
    }

    @Override
    public final void onCancel() {

    }

    /**
     * JSON shape expected from the QR code, with the keys cid, uuid, name and iccid; uuid becomes
     * the car identity, cid the customer version, and iccid and name are copied unchanged.
     */
    public static class DeviceBindingInfo {
        public String cid;
        public String uuid;
        public String name;
        public String iccid;
    }
}
