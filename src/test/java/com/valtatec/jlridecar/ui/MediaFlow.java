package com.valtatec.jlridecar.ui;

import static org.robolectric.Shadows.shadowOf;

import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;

import androidx.media3.common.Player;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.util.DataSource;

import com.valtatec.exo.MovieItem;
import com.valtatec.exo.SimplePlayActivity;
import com.valtatec.jlridecar.AppStart;
import com.valtatec.jlridecar.R;

import app.home.HomeFragment;
import app.movies.CacheMovieFragment;
import hosts.recorder.RecorderStandIn;

/**
 * The media jobs' way through the app (the start and taps: AppStart): the recorder stand-in, Wi-Fi, video files.
 * A test class that talks to the recorder extends it.
 */
public abstract class MediaFlow extends AppStart {
    /** The SSID prefix the code tests for the recorder's network (BleConnectionManager, DCS). */
    public static final String RECORDER_SSID = "Y50A-AP0001";
    static final Network WIFI = ShadowNetwork.newInstance(7);
    static final String USER = "13900000801";
    static final String VIDEOS = "stubs/hosts/hosts/recorder/videos";

    @ClassRule
    public static final TemporaryFolder temp = new TemporaryFolder();
    /**
     * The recorder stand-in on two free ports of 127.0.0.1 (the settings point the app's recorder address and ports here),
     * serving, at each test's start, a copy of the two test videos, REC_0001 recorded a day before REC_0002.
     */
    protected static RecorderStandIn recorder;

    @BeforeClass
    public static void recorderOnThisMachine() throws IOException {
        recorder = RecorderStandIn.start(temp.newFolder("videos"));
        System.setProperty("jlridecar.recorder.8080", String.valueOf(recorder.httpPort()));
        System.setProperty("jlridecar.recorder.8090", String.valueOf(recorder.controlPort()));
    }

    @Before
    public void recorderVideos() throws IOException {
        for (File video : recorder.folder.listFiles()) {
            video.delete();
        }
        long now = System.currentTimeMillis() / 1000 * 1000;
        for (int i = 1; i <= 2; i++) {
            File video = new File(recorder.folder, "REC_000" + i + ".mp4");
            Files.copy(new File(VIDEOS, video.getName()).toPath(), video.toPath());
            video.setLastModified(now - (2 - i) * 86_400_000L);
        }
    }

    /**
     * The phone leaves the recorder's network (the app's link closes and won't come back in the next test); the
     * recorder answers again and forgets the control codes it got.
     */
    @After
    public void leaveRecorderWifi() {
        wifi(null);
        recorder.answerHeartbeats = true;
        recorder.controlCodes.clear();
    }

    /**
     * The app started and the user logged in (a user of the vendor stand-in), back on the dashboard tab:
     * the dashboard shows its videos tile, movie strip and recorder tip only to a logged-in user.
     */
    public static HomeActivity dashboard() throws Exception {
        vendor().addUser(USER, "abc123");
        HomeActivity home = loggedInHome(USER, "abc123");
        tab(home, "首页");
        return home;
    }

    /** The dashboard's videos tile tapped: the downloaded videos' screen. */
    public static MoviesListActivity videosTile(HomeActivity home) {
        click(((HomeFragment) home.fragments.get(0)).requireView().findViewById(R.id.movies));
        return (MoviesListActivity) next(home);
    }

    /** The screen's first tab's page: the downloaded videos. */
    public static CacheMovieFragment downloadedPage(MoviesListActivity screen) {
        return (CacheMovieFragment) screen.getSupportFragmentManager().findFragmentByTag("f0");
    }

    /** The dashboard's recorder tip tapped, the phone joins the recorder's Wi-Fi: the guide gives way to the recorder's list. */
    public static MoviesActivity recorderList(HomeActivity home) throws InterruptedException {
        click(((HomeFragment) home.fragments.get(0)).connectTipView.findViewById(R.id.connectDeviceTipButton));
        MovieLibraryConnectWifiActivity guide = (MovieLibraryConnectWifiActivity) next(home);
        wifi(RECORDER_SSID);
        MoviesActivity list = (MoviesActivity) next(guide);
        await("the guide to close and the recorder's list", () -> guide.isFinishing() && list.movies.size() == 2);
        return list;
    }

    /** The movies' file names, in order, joined with ",". */
    public static String names(List<MovieItem> movies) {
        return movies.stream().map(movie -> movie.fileName).collect(Collectors.joining(","));
    }

    /** The list's row tapped: the player, ready. */
    public static SimplePlayActivity play(MoviesActivity list, View row) throws InterruptedException {
        click(row);
        SimplePlayActivity player = (SimplePlayActivity) next(list);
        awaitReady(player);
        return player;
    }

    /** Lets the player's clock run until it is ready. */
    public static void awaitReady(SimplePlayActivity screen) throws InterruptedException {
        await("the player to be ready", () -> screen.player != null && screen.player.getPlaybackState() == Player.STATE_READY);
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

    /** The app's folder of downloaded videos. */
    public static File downloads() {
        return new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "videos");
    }

    /** A video as a finished download leaves it in the app's videos folder (REC_0001 is 3 s, REC_0002 5 s long). */
    public static File downloaded(String recorderName, String name) throws IOException {
        downloads().mkdirs();
        File video = new File(downloads(), name);
        Files.copy(new File(VIDEOS, recorderName).toPath(), video.toPath());
        decodes(video, recorderName.equals("REC_0001.mp4") ? 3000 : 5000);
        return video;
    }

    /** What Android's media retriever reads from the file (Robolectric decodes no media): its length. */
    public static void decodes(File video, long durationMs) {
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                Uri.fromFile(video)), MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(durationMs));
    }
}
