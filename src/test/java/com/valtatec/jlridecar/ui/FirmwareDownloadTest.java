package com.valtatec.jlridecar.ui;

import static com.valtatec.jlridecar.service.VehicleJobHost.*;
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

import org.junit.Test;

import hosts.vendor.VendorApiServer;

public class FirmwareDownloadTest extends AppStart {

    /** Job 3: from Settings, check the vehicle's firmware, download (cancel once), and find it downloaded later. */
    @Test
    public void checkDownloadCancelAndKeep() throws Exception {
        byte[] image = new byte[20_000];
        image[7] = 42;
        VendorApiServer server = vendor();
        server.setLatestFirmware("Y50A_V1.0.4", "修复已知问题", image);
        vehicle(phone(), "Y50A_V1.0.3", 4);
        HomeActivity home = homeWithCar();
        await("the vehicle's version", () -> "Y50A_V1.0.3".equals(BleConnectionManager.getInstance().getVersionName()));
        SettingsActivity settings = (SettingsActivity) openSettingsMenu(home);
        click(settings.findViewById(R.id.carSystemUpdate));
        SettingCheckForUpdatesActivity screen = (SettingCheckForUpdatesActivity) next(settings);
        assertEquals("当前版本：Y50A_V1.0.3", screen.versionText.getText().toString());

        click(screen.actionButton);
        await("the check", () -> screen.updateState == STATE_DOWNLOAD);
        assertEquals("发现新版本：Y50A_V1.0.4\n修复已知问题", screen.statusText.getText().toString());
        synchronized (server) { // the stand-in answers one request at a time: held, the download stays in flight
            click(screen.actionButton);
            await("the download", () -> screen.updateState == STATE_CANCEL);
            assertEquals(View.VISIBLE, screen.progressIndicator.getVisibility());
            click(screen.actionButton);
        }
        await("the cancel", () -> screen.updateState == STATE_DOWNLOAD);
        click(screen.actionButton);
        await("the download", () -> screen.updateState == STATE_UPLOAD);
        assertEquals(100, screen.progressIndicator.getProgress());
        assertArrayEquals(image, Files.readAllBytes(new File(screen.getFilesDir(), "Y50A_V1.0.4").toPath()));

        screen.finish();
        click(settings.findViewById(R.id.carSystemUpdate));
        SettingCheckForUpdatesActivity again = (SettingCheckForUpdatesActivity) next(settings);
        assertEquals(STATE_UPLOAD, again.updateState);
        assertEquals("已下载：Y50A_V1.0.4", again.statusText.getText().toString());
    }
}
