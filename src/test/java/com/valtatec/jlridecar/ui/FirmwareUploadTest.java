package com.valtatec.jlridecar.ui;

import static com.valtatec.jlridecar.AppStart.click;
import static com.valtatec.jlridecar.ui.UpdateFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.provider.Settings;
import android.view.View;

import com.valtatec.jlridecar.AppStart;
import com.valtatec.jlridecar.R;
import com.valtatec.jlridecar.service.BleConnectionManager;
import com.valtatec.jlridecar.service.ota.OtaUpdater;

import java.io.File;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import hosts.recorder.RecorderStandIn;
import hosts.vendor.VendorApiServer;

@RunWith(RobolectricTestRunner.class)
public class FirmwareUploadTest {
    private static VendorApiServer server;
    private static RecorderStandIn recorder;

    @BeforeClass
    public static void hosts() throws Exception {
        server = UpdateFlow.vendor();
        server.setLatestFirmware("Y50A_V1.0.4", "修复已知问题", new byte[4096]);
        recorder = RecorderStandIn.start(new File("stubs/hosts/hosts/recorder/videos")); // at jlridecar.recorder
    }

    @AfterClass
    public static void stop() throws Exception {
        recorder.close();
        UpdateFlow.publishNothing();
    }

    /**
     * Job 4: the downloaded firmware's upload screen shows the recorder's version once on its Wi-Fi, warns
     * off it, and reports the upload's result. The tree's FtpClientUtil.isReady() is false by its own code
     * (nothing connects its FTP client), so every upload reports failure.
     */
    @Test
    public void uploadScreenShowsVersionWarnsAndReports() throws Exception {
        UpdateFlow.newProcess();
        UpdateFlow.vehicle("Y50A_V1.0.3");
        UpdateFlow.loggedInEarlier(server);
        HomeActivity home = AppStart.startHome();
        waitFor("the vehicle's version", () -> "Y50A_V1.0.3".equals(BleConnectionManager.getInstance().getVersionName()));
        OtaUpdater.INSTANCE.checkForUpdates("Y50A_V1.0.3");
        waitFor("the check", () -> OtaUpdater.INSTANCE.getState() == OtaUpdater.State.UPDATE_NEED_DOWNLOAD);
        OtaUpdater.INSTANCE.downloadUpdateFile();
        waitFor("the download", () -> OtaUpdater.INSTANCE.getState() == OtaUpdater.State.UPDATE_DOWNLOADED);
        SettingsActivity settings = (SettingsActivity) AppStart.openSettingsMenu(home);
        click(settings.findViewById(R.id.carSystemUpdate));
        SettingCheckForUpdatesActivity check = (SettingCheckForUpdatesActivity) AppStart.next(settings);
        click(check.actionButton);
        SettingUpdateFirmwareActivity upload = (SettingUpdateFirmwareActivity) AppStart.next(check);
        assertEquals("更新版本：Y50A_V1.0.4", upload.updateVersionNameView.getText().toString());

        assertEquals(View.VISIBLE, upload.warningConnectWifiView.getVisibility());
        click(upload.warningConnectWifiView);
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(upload).getNextStartedActivity().getAction());
        click(upload.uploadButton);
        assertEquals("未连接到车机 wifi", ShadowToast.getTextOfLatestToast());

        MediaFlow.wifi(MediaFlow.RECORDER_SSID);
        waitFor("the recorder's version", () -> "当前版本：REC-STANDIN V1.0.0".contentEquals(upload.versionNameView.getText()));
        assertEquals(View.GONE, upload.warningConnectWifiView.getVisibility());
        click(upload.uploadButton);
        assertFalse(upload.uploadButton.isEnabled());
        assertEquals(View.VISIBLE, upload.progressIndicator.getVisibility());
        waitFor("the result", () -> upload.uploadButton.isEnabled());
        assertEquals("上传失败", ShadowToast.getTextOfLatestToast());
        assertEquals(upload.getString(R.string.setting_update_firmware_des_upload_failed), upload.uploadDescView.getText().toString());
        MediaFlow.wifi(null);
    }
}
