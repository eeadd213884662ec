package com.valtatec.jlridecar.ui;

import static org.robolectric.Shadows.shadowOf;

import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.util.DataSource;

import com.valtatec.jlridecar.AppStart;

import hosts.recorder.RecorderStandIn;

/** The media tests' way through the app (the start and taps: AppStart): the recorder stand-in, Wi-Fi, video files. */
public final class MediaFlow {
    /** The SSID prefix the code tests for the recorder's network (BleConnectionManager, DCS). */
    public static final String RECORDER_SSID = "Y50A-AP0001";
    static final Network WIFI = ShadowNetwork.newInstance(7);
    static final String USER = "13900000801";

    private MediaFlow() {
    }

    /**
     * The app started and the user logged in (a user of the vendor stand-in), back on the dashboard tab:
     * the dashboard shows its videos tile, movie strip and recorder tip only to a logged-in user.
     */
    public static HomeActivity dashboard() throws Exception {
        AppStart.vendor().addUser(USER, "abc123");
        HomeActivity home = AppStart.loggedInHome(USER, "abc123");
        AppStart.click(AppStart.findText(home.getWindow().getDecorView(), "首页"));
        return home;
    }

    /** A tap on a view the user sees. */
    public static void tap(View view) {
        if (!view.isShown()) {
            throw new AssertionError("not shown: " + view);
        }
        AppStart.click(view);
    }

    /**
     * The recorder stand-in on 127.0.0.1:8080/8090; the setting points the app's recorder address at it
     * (and the vendor stand-in's setting is made: both before the Application is created, @BeforeClass).
     */
    public static RecorderStandIn recorder() throws Exception {
        return recorder(new File("stubs/hosts/hosts/recorder/videos"));
    }

    public static RecorderStandIn recorder(File folder) throws Exception {
        AppStart.vendor();
        System.setProperty("jlridecar.recorder", RecorderStandIn.HOST);
        return RecorderStandIn.start(folder);
    }

    /** A recorder folder with the two test videos, REC_0001 recorded a day before REC_0002. */
    public static File videos(File folder) throws IOException {
        long now = System.currentTimeMillis() / 1000 * 1000;
        for (int i = 1; i <= 2; i++) {
            File video = new File(folder, "REC_000" + i + ".mp4");
            Files.copy(new File("stubs/hosts/hosts/recorder/videos", video.getName()).toPath(), video.toPath());
            video.setLastModified(now - (2 - i) * 86_400_000L);
        }
        return folder;
    }

    /** The phone joins (ssid) or leaves (null) a Wi-Fi network: what the system reports to the app. */
    public static void wifi(String ssid) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        if (ssid != null) {
            shadowOf(info).setSSID(ssid);
        }
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(WifiManager.class)).setConnectionInfo(info);
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        for (ConnectivityManager.NetworkCallback callback : new ArrayList<>(shadowOf(connectivity).getNetworkCallbacks())) {
            if (ssid != null) {
                callback.onAvailable(WIFI);
            } else {
                callback.onLost(WIFI);
            }
        }
        AppStart.idle();
    }

    /** A video as a finished download leaves it in the app's videos folder (REC_0001 is 3 s, REC_0002 5 s long). */
    public static File downloaded(String recorderName, String name) throws IOException {
        File folder = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "videos");
        folder.mkdirs();
        File video = new File(folder, name);
        Files.copy(new File("stubs/hosts/hosts/recorder/videos", recorderName).toPath(), video.toPath());
        decodes(video, recorderName.equals("REC_0001.mp4") ? 3000 : 5000);
        return video;
    }

    /** What Android's media retriever reads from the file (Robolectric decodes no media): its length. */
    public static void decodes(File video, long durationMs) {
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                Uri.fromFile(video)), MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(durationMs));
    }

    /** Lets the app's clock run on (its delayed messages fall due). */
    public static void later(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
