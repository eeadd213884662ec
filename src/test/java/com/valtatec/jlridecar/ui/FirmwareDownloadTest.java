package com.valtatec.jlridecar.ui;

import static com.valtatec.jlridecar.AppStart.click;
import static com.valtatec.jlridecar.ui.UpdateFlow.waitFor;
import static com.valtatec.jlridecar.ui.SettingCheckForUpdatesActivity.STATE_CANCEL;
import static com.valtatec.jlridecar.ui.SettingCheckForUpdatesActivity.STATE_DOWNLOAD;
import static com.valtatec.jlridecar.ui.SettingCheckForUpdatesActivity.STATE_UPLOAD;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.valtatec.jlridecar.AppStart;
import com.valtatec.jlridecar.R;
import com.valtatec.jlridecar.service.BleConnectionManager;

import java.io.File;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import hosts.vendor.VendorApiServer;

@RunWith(RobolectricTestRunner.class)
public class FirmwareDownloadTest {
    private static final byte[] IMAGE = new byte[20_000];
    private static VendorApiServer server;

    @BeforeClass
    public static void hosts() throws Exception {
        server = UpdateFlow.vendor();
        IMAGE[7] = 42;
        server.setLatestFirmware("Y50A_V1.0.4", "修复已知问题", IMAGE);
    }

    @AfterClass
    public static void stop() throws Exception {
        UpdateFlow.publishNothing();
    }

    /** Job 3: from Settings, check the vehicle's firmware, download (cancel once), and find it downloaded later. */
    @Test
    public void checkDownloadCancelAndKeep() throws Exception {
        UpdateFlow.newProcess();
        UpdateFlow.vehicle("Y50A_V1.0.3");
        UpdateFlow.loggedInEarlier(server);
        HomeActivity home = AppStart.startHome();
        waitFor("the vehicle's version", () -> "Y50A_V1.0.3".equals(BleConnectionManager.getInstance().getVersionName()));
        SettingsActivity settings = (SettingsActivity) AppStart.openSettingsMenu(home);
        click(settings.findViewById(R.id.carSystemUpdate));
        SettingCheckForUpdatesActivity screen = (SettingCheckForUpdatesActivity) AppStart.next(settings);
        assertEquals("当前版本：Y50A_V1.0.3", screen.versionText.getText().toString());

        click(screen.actionButton);
        waitFor("the check", () -> screen.updateState == STATE_DOWNLOAD);
        assertEquals("发现新版本：Y50A_V1.0.4\n修复已知问题", screen.statusText.getText().toString());
        synchronized (server) { // the stand-in answers one request at a time: held, the download stays in flight
            click(screen.actionButton);
            waitFor("the download", () -> screen.updateState == STATE_CANCEL);
            assertEquals(View.VISIBLE, screen.progressIndicator.getVisibility());
            click(screen.actionButton);
        }
        waitFor("the cancel", () -> screen.updateState == STATE_DOWNLOAD);
        click(screen.actionButton);
        waitFor("the download", () -> screen.updateState == STATE_UPLOAD);
        assertEquals(100, screen.progressIndicator.getProgress());
        assertArrayEquals(IMAGE, Files.readAllBytes(new File(screen.getFilesDir(), "Y50A_V1.0.4").toPath()));

        screen.finish();
        click(settings.findViewById(R.id.carSystemUpdate));
        SettingCheckForUpdatesActivity again = (SettingCheckForUpdatesActivity) AppStart.next(settings);
        assertEquals(STATE_UPLOAD, again.updateState);
        assertEquals("已下载：Y50A_V1.0.4", again.statusText.getText().toString());
    }
}
