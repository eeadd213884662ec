package com.valtatec.jlridecar.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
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
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.util.DataSource;

import hosts.recorder.RecorderStandIn;

/** The media tests' way through the app: the recorder stand-in, the start, Wi-Fi, the user's taps. */
public final class MediaFlow {
    /** The SSID prefix the code tests for the recorder's network (BleConnectionManager, DCS). */
    public static final String RECORDER_SSID = "Y50A-AP0001";
    static final Network WIFI = ShadowNetwork.newInstance(7);

    private MediaFlow() {
    }

    /** The recorder stand-in on 127.0.0.1:8080/8090; the setting points the app's recorder address at it. */
    public static RecorderStandIn recorder() throws Exception {
        return recorder(new File("stubs/hosts/hosts/recorder/videos"));
    }

    public static RecorderStandIn recorder(File folder) throws Exception {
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

    /** The launcher (AgreeActivity), its agreement accepted: the home screen it opens. */
    public static HomeActivity startHome() {
        // Android binds the app's own services (HomeActivity binds DeviceConnectivityService): Robolectric
        // does so only with this setting, else onServiceConnected gets a null binder
        System.setProperty("robolectric.bindRealServices", "true");
        Robolectric.setupContentProvider(androidx.startup.InitializationProvider.class);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity agree = Robolectric.buildActivity(AgreeActivity.class, launch).setup().get();
        idle();
        ShadowDialog.getLatestDialog().findViewById(com.valtatec.jlridecar.R.id.positive).performClick();
        return (HomeActivity) next(agree);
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
        idle();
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

    /** The activity the given one started last, created and resumed. */
    public static Activity next(Activity from) {
        idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started nothing");
        }
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the app's clock run on (its delayed messages fall due). */
    public static void later(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds (the stand-in and the app's threads run on their own). */
    public static void await(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15_000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(20);
        }
    }

    /** Clicks the view, or the nearest clickable view around it. */
    public static void click(View view) {
        View target = view;
        while (!target.isClickable() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        target.performClick();
        idle();
    }
}
