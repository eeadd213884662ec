package com.valtatec.jlridecar.ui;

import static com.valtatec.jlridecar.AppStart.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;

import com.valtatec.jlridecar.AppStart;
import com.xuexiang.xupdate._XUpdate;
import com.xuexiang.xupdate.service.DownloadService;

import java.io.File;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;

import hosts.vendor.VendorApiServer;

@RunWith(RobolectricTestRunner.class)
public class AppUpdateCheckTest {
    private static VendorApiServer server;

    @BeforeClass
    public static void hosts() throws Exception {
        server = UpdateFlow.vendor();
    }

    @AfterClass
    public static void stop() throws Exception {
        UpdateFlow.publishNothing();
    }

    /** Job 1: a logged-in start asks for the app's version with the token; a newer one is offered and downloaded. */
    @Test
    public void newerVersionOfferedAndDownloaded() throws Exception {
        byte[] apk = "a newer package".getBytes();
        server.setLatestApp(2, "1.1", "更快的连接", apk);
        UpdateFlow.newProcess();
        UpdateFlow.loggedInEarlier(server);
        AppStart.startHome();
        await("the offer", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("更快的连接", shadowOf(offer).getMessage().toString());

        AppStart.click(offer.getButton(AlertDialog.BUTTON_POSITIVE));
        Application app = RuntimeEnvironment.getApplication();
        Intent download;
        do {
            download = shadowOf(app).getNextStartedService();
        } while (!DownloadService.class.getName().equals(download.getComponent().getClassName()));
        ServiceController<DownloadService> service = Robolectric.buildService(DownloadService.class, download).create().startCommand(0, 1);
        await("the installer", () -> shadowOf(app).peekNextStartedActivity() != null
                && Intent.ACTION_VIEW.equals(shadowOf(app).peekNextStartedActivity().getAction()));
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertArrayEquals(apk, Files.readAllBytes(new File(app.getExternalCacheDir(), "xupdate/app-2.apk").toPath()));
        service.destroy(); // it stopped itself
    }

    /** The installed version (1) is the newest: the start shows nothing. */
    @Test
    public void noNewerVersionShowsNothing() throws Exception {
        server.setLatestApp(1, "1.0", "", new byte[1]);
        UpdateFlow.newProcess();
        UpdateFlow.loggedInEarlier(server);
        HomeActivity home = AppStart.startHome();
        await("the check to end", () -> !_XUpdate.isCheckUpdate(home.versionCheckUrl));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
