package com.valtatec.jlridecar.ui;

import static com.valtatec.jlridecar.service.VehicleJobHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.provider.Settings;
import android.view.View;

import com.valtatec.jlridecar.R;
import com.valtatec.jlridecar.service.BleConnectionManager;
import com.valtatec.jlridecar.service.ota.OtaUpdater;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class FirmwareUploadTest extends MediaFlow {

    /**
     * Job 4: the downloaded firmware's upload screen shows the recorder's version once on its Wi-Fi, warns
     * off it, and reports the upload's result. The tree's FtpClientUtil.isReady() is false by its own code
     * (nothing connects its FTP client), so every upload reports failure.
     */
    @Test
    public void uploadScreenShowsVersionWarnsAndReports() throws Exception {
        vendor().setLatestFirmware("Y50A_V1.0.4", "修复已知问题", new byte[4096]);
        vehicle(phone(), "Y50A_V1.0.3", 4);
        HomeActivity home = homeWithCar();
        await("the vehicle's version", () -> "Y50A_V1.0.3".equals(BleConnectionManager.getInstance().getVersionName()));
        OtaUpdater.INSTANCE.checkForUpdates("Y50A_V1.0.3");
        await("the check", () -> OtaUpdater.INSTANCE.getState() == OtaUpdater.State.UPDATE_NEED_DOWNLOAD);
        OtaUpdater.INSTANCE.downloadUpdateFile();
        await("the download", () -> OtaUpdater.INSTANCE.getState() == OtaUpdater.State.UPDATE_DOWNLOADED);
        SettingsActivity settings = (SettingsActivity) openSettingsMenu(home);
        click(settings.findViewById(R.id.carSystemUpdate));
        SettingCheckForUpdatesActivity check = (SettingCheckForUpdatesActivity) next(settings);
        click(check.actionButton);
        SettingUpdateFirmwareActivity upload = (SettingUpdateFirmwareActivity) next(check);
        assertEquals("更新版本：Y50A_V1.0.4", upload.updateVersionNameView.getText().toString());

        assertEquals(View.VISIBLE, upload.warningConnectWifiView.getVisibility());
        click(upload.warningConnectWifiView);
        assertEquals(Settings.ACTION_WIFI_SETTINGS, nextIntent().getAction());
        click(upload.uploadButton);
        assertEquals("未连接到车机 wifi", ShadowToast.getTextOfLatestToast());

        wifi(RECORDER_SSID);
        await("the recorder's version", () -> "当前版本：REC-STANDIN V1.0.0".contentEquals(upload.versionNameView.getText()));
        assertEquals(View.GONE, upload.warningConnectWifiView.getVisibility());
        // the tap alone, the main looper not run: the upload thread's result can't have been handled yet
        upload.uploadButton.performClick();
        assertFalse(upload.uploadButton.isEnabled());
        assertEquals(View.VISIBLE, upload.progressIndicator.getVisibility());
        await("the result", () -> upload.uploadButton.isEnabled());
        assertEquals("上传失败", ShadowToast.getTextOfLatestToast());
        assertEquals(upload.getString(R.string.setting_update_firmware_des_upload_failed), upload.uploadDescView.getText().toString());
    }
}
