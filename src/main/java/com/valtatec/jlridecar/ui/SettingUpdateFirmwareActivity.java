/*
 * Uploads a downloaded OTA firmware to the car unit, and can only be used while the phone is on
 * the car's Wi-Fi. initData shows the Wi-Fi warning from the current state, asks the socket client
 * for device info when connected, registers FirmwareStatusReceiver, and stays open only if
 * OtaUpdater reports UPDATE_DOWNLOADED with a non-empty version. The receiver repeats the
 * device-info request and toggles the warning as Wi-Fi connects and disconnects. Upload results
 * and the current version name arrive as messages to messageHandler, which updates the progress
 * indicator, button, description and version views on the main thread.
 */
package com.valtatec.jlridecar.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.gyf.immersionbar.ImmersionBar;
import com.valtatec.jlridecar.R;
import com.valtatec.jlridecar.service.BleConnectionManager;
import com.valtatec.jlridecar.service.DeviceConnectivityService;
import com.valtatec.jlridecar.service.ota.OtaUpdater;
import com.valtatec.jlridecar.service.ota.UpdateInfo;

import permission.ui.BaseToolActivity;
import clicks.UploadClickListener;
import app.listener.FirmwareProgressCallback;
import app.listener.FirmwareReceiverCallback;
import app.bellano.Logger2;
import updates.WifiWarningClickListener;

public class SettingUpdateFirmwareActivity extends BaseToolActivity {
    public static final int NONE = 0;

    /**
     * View references filled in initData; the receiver and messageHandler use them, so neither may
     * run before initData.
     */
    public AppCompatButton uploadButton;
    public CircularProgressIndicator progressIndicator;
    public AppCompatTextView uploadDescView;
    public AppCompatTextView warningConnectWifiView;
    public AppCompatTextView versionNameView;
    public AppCompatTextView updateVersionNameView;

    /**
     * Read once from OtaUpdater in initData; its otaVersion is what the update-version line shows.
     */
    public UpdateInfo updateInfo;

    /**
     * Registered in initData and unregistered in onDestroy, using the action filter from
     * BleConnectionManager.
     */
    public final BroadcastReceiver wifiStateReceiver = new FirmwareStatusReceiver();

    public final class FirmwareStatusReceiver extends BroadcastReceiver {
        public final SettingUpdateFirmwareActivity activity = SettingUpdateFirmwareActivity.this;

        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Once the car's Wi-Fi connects, the warning is hidden and device info is requested
            // over the socket.
            if ("com.valtatec.jlridecar.service.ACTION_TARGET_WIFI_CONNECTED".equals(action)) {
                SettingUpdateFirmwareActivity.this.warningConnectWifiView.setVisibility(View.GONE);
                SettingUpdateFirmwareActivity.this.uploadDescView.setText(R.string.setting_update_firmware_des_test_ota);
                BleConnectionManager manager = BleConnectionManager.getInstance();
                FirmwareReceiverCallback callback = new FirmwareReceiverCallback(this);
                DeviceConnectivityService service = manager.service;
                // Without a started BLE service there is no socket client, so only a warning is
                // logged.
                if (service == null) {
                    Logger2.w("a", "getDeviceInfoFromSocket: service is not init");
                } else {
                    Handler socketHandler = service.socketClient.handler;
                    // obtainMessage(1, callback) sets what to 1 and obj to the callback, and the
                    // request runs on the socket handler's own thread.
                    socketHandler.sendMessage(socketHandler.obtainMessage(1, callback));
                }
            } else if ("com.valtatec.jlridecar.service.ACTION_TARGET_WIFI_DISCONNECTED".equals(action)) {
                SettingUpdateFirmwareActivity.this.warningConnectWifiView.setVisibility(View.VISIBLE);
                SettingUpdateFirmwareActivity.this.uploadDescView.setText(R.string.setting_update_firmware_des_test_ota);
            }

        }
    }
    /**
     * Created while the activity is built on the main thread, so the handler uses the main looper
     * and may touch views. what 1 means upload finished, 2 upload failed, 3 not on the car's
     * Wi-Fi, and 4 carries the current version name as a String in obj.
     */
    public final Handler messageHandler = new Handler(new Handler.Callback() {
        public boolean handleMessage(Message message) {
            boolean handled = false;
            String toastText;
            switch(message.what) {
                case 1:
                    // 4 is View.INVISIBLE, which hides the indicator but keeps its space, and the
                    // 1 passed to the toast is Toast.LENGTH_LONG.
                    SettingUpdateFirmwareActivity.this.progressIndicator.setVisibility(4);
                    SettingUpdateFirmwareActivity.this.uploadButton.setEnabled(true);
                    SettingUpdateFirmwareActivity.this.uploadDescView.setText(R.string.setting_update_firmware_des_upload_finished);
                    toastText = "上传成功";
                    Toast.makeText(SettingUpdateFirmwareActivity.this, toastText, 1).show();
                    break;
                case 2:
                    SettingUpdateFirmwareActivity.this.progressIndicator.setVisibility(4);
                    SettingUpdateFirmwareActivity.this.uploadButton.setEnabled(true);
                    SettingUpdateFirmwareActivity.this.uploadDescView.setText(R.string.setting_update_firmware_des_upload_failed);
                    toastText = "上传失败";
                    Toast.makeText(SettingUpdateFirmwareActivity.this, toastText, 1).show();
                    break;
                case 3:
                    SettingUpdateFirmwareActivity.this.progressIndicator.setVisibility(4);
                    SettingUpdateFirmwareActivity.this.uploadButton.setEnabled(true);
                    SettingUpdateFirmwareActivity.this.uploadDescView.setText(R.string.setting_update_firmware_des_test_ota);
                    toastText = "未连接到车机 wifi";
                    Toast.makeText(SettingUpdateFirmwareActivity.this, toastText, 1).show();
                    break;
                case 4:
                    String versionName = (String)message.obj;
                    // Formats the version, for example "V2" becomes "当前版本：V2".
                    SettingUpdateFirmwareActivity.this.versionNameView.setText(String.format("当前版本：%s", versionName));
            }

            // handled is never set to true, so Handler also calls its own handleMessage, which
            // does nothing for a plain Handler.
            return handled;
        }
    });

    public final int getLayoutId() {
        return R.layout.activity_setting_update_fw;
    }

    public final void initData(Bundle savedInstanceState) {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.navigationBarDarkIcon(true);
        immersionBar.statusBarColor(R.color.white);
        immersionBar.statusBarDarkFont(true);
        immersionBar.titleBar(R.id.toolbar);
        immersionBar.init();
        Toolbar toolbar = (Toolbar)this.findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.setting_system_update_title);
        toolbar.setElevation(10.0F);
        this.setSupportActionBar(toolbar);
        androidx.appcompat.app.ActionBar supportActionBar = this.getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setHomeButtonEnabled(true);
        }

        this.uploadButton = (AppCompatButton)this.findViewById(R.id.uploadFirmwareButton);
        this.progressIndicator = (CircularProgressIndicator)this.findViewById(R.id.uploadProgressIndicator);
        this.uploadDescView = (AppCompatTextView)this.findViewById(R.id.uploadFirmwareDesTextView);
        this.warningConnectWifiView = (AppCompatTextView)this.findViewById(R.id.warningConnectWifiTextView);
        this.versionNameView = (AppCompatTextView)this.findViewById(R.id.versionNameText);
        this.updateVersionNameView = (AppCompatTextView)this.findViewById(R.id.updateVersionNameText);
        this.warningConnectWifiView.setOnClickListener(new WifiWarningClickListener(3, this));
        // The warning is shown only when the manager reports that the target Wi-Fi is not
        // connected.
        this.warningConnectWifiView.setVisibility(BleConnectionManager.getInstance().isTargetWifiConnected() ? View.GONE : View.VISIBLE);
        // The same device-info request as in the receiver, but with FirmwareProgressCallback, so a
        // screen that opens already on the car's Wi-Fi still gets the data.
        if (BleConnectionManager.getInstance().isTargetWifiConnected()) {
            BleConnectionManager manager = BleConnectionManager.getInstance();
            FirmwareProgressCallback callback = new FirmwareProgressCallback(this);
            DeviceConnectivityService service = manager.service;
            if (service == null) {
                Logger2.w("a", "getDeviceInfoFromSocket: service is not init");
            } else {
                Handler socketHandler = service.socketClient.handler;
                socketHandler.sendMessage(socketHandler.obtainMessage(1, callback));
            }
        }

        // Registered before the OTA-state check below may call finish, so the unregister in
        // onDestroy always matches a registration.
        ContextCompat.registerReceiver(this, this.wifiStateReceiver, BleConnectionManager.createActionFilter(), ContextCompat.RECEIVER_NOT_EXPORTED);
        // The upload action itself lives in UploadClickListener.
        this.findViewById(R.id.uploadFirmwareButton).setOnClickListener(new UploadClickListener(8, this));
        OtaUpdater updater = OtaUpdater.INSTANCE;
        this.updateInfo = updater.getUpdateInfo();
        // The screen stays open only when the update is downloaded and has a non-empty version;
        // any other state shows a toast and closes it.
        if (updater.getState() == OtaUpdater.State.UPDATE_DOWNLOADED && this.updateInfo != null
                && !TextUtils.isEmpty(this.updateInfo.otaVersion)) {
            this.updateVersionNameView.setText(String.format("更新版本：%s", this.updateInfo.otaVersion));
            return;
        }

        Toast.makeText(this, "OTA 升级状态异常", 1).show();
        this.finish();
    }

    public final void onDestroy() {
        super.onDestroy();
        // Unregistered after super.onDestroy, which still works because the receiver was
        // registered on this activity.
        this.unregisterReceiver(this.wifiStateReceiver);
    }

    public final void onResume() {
        super.onResume();
        // Asks the manager to check the target Wi-Fi again on every resume, including the first
        // one after initData.
        BleConnectionManager.getInstance().checkWifiStateWhenResume();
    }

    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        this.finish();
        return true;
    }
}
