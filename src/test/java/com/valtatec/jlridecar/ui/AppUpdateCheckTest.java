package com.valtatec.jlridecar.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import com.valtatec.jlridecar.AppStart;
import com.xuexiang.xupdate._XUpdate;
import com.xuexiang.xupdate.service.DownloadService;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

public class AppUpdateCheckTest extends AppStart {
    static final String MOBILE = "13700000009";

    /**
     * A user who logged in on an earlier start; the update check's "checking" and "prompting" flags of the
     * home screen's URL as a new process has them (statics).
     */
    @Before
    public void newStart() throws Exception {
        vendor().addUser(MOBILE, "pass1234");
        loggedInEarlier(MOBILE, "pass1234");
        String url = "https://www.vendor.example/api/android/version/detectionVersion";
        _XUpdate.setCheckUpdate(url, false);
        _XUpdate.setShowUpdatePrompter(url, false);
    }

    /** Job 1: a logged-in start asks for the app's version with the token; a newer one is offered and downloaded, its progress in the notification. */
    @Test
    public void newerVersionOfferedAndDownloaded() throws Exception {
        byte[] apk = "a newer package".getBytes();
        vendor().setLatestApp(2, "1.1", "更快的连接", apk);
        startHome();
        await("the offer", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("更快的连接", shadowOf(offer).getMessage().toString());

        click(offer.getButton(AlertDialog.BUTTON_POSITIVE));
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<DownloadService> service = Robolectric.buildService(DownloadService.class, startedService(DownloadService.class, null))
                .create().startCommand(0, 1);
        // The download's progress and its end reach the main thread one after the other: run them one by one.
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        long end = System.currentTimeMillis() + 20_000;
        Notification progress;
        while ((progress = shadowOf(notifications).getNotification(1000)) == null
                || progress.extras.getInt(Notification.EXTRA_PROGRESS) != 100) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the progress");
            }
            if (main.isIdle()) {
                Thread.sleep(10);
            } else {
                main.runOneTask();
            }
        }
        assertEquals("正在下载JLRideCar", progress.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("100%", progress.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        await("the installer", () -> shadowOf(app).peekNextStartedActivity() != null
                && Intent.ACTION_VIEW.equals(shadowOf(app).peekNextStartedActivity().getAction()));
        Intent install = nextIntent();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertArrayEquals(apk, Files.readAllBytes(new File(app.getExternalCacheDir(), "xupdate/app-2.apk").toPath()));
        service.destroy(); // it stopped itself (its "running" flag is a static)
    }

    /** The installed version (1) is the newest: the start shows nothing. */
    @Test
    public void noNewerVersionShowsNothing() throws Exception {
        vendor().setLatestApp(1, "1.0", "", new byte[1]);
        HomeActivity home = startHome();
        await("the check to end", () -> !_XUpdate.isCheckUpdate(home.versionCheckUrl));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
