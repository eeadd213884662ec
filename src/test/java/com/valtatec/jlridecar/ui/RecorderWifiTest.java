package com.valtatec.jlridecar.ui;

import static com.valtatec.jlridecar.AppStart.await;
import static com.valtatec.jlridecar.AppStart.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.valtatec.jlridecar.R;
import com.valtatec.jlridecar.service.BleConnectionManager;
import com.valtatec.jlridecar.service.DeviceConnectivityService;

import com.valtatec.jlridecar.AppStart;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.home.HomeFragment;
import device.socket.DeviceSocketClient;
import hosts.recorder.RecorderStandIn;

@RunWith(RobolectricTestRunner.class)
public class RecorderWifiTest {
    private static RecorderStandIn recorder;

    @BeforeClass
    public static void recorder() throws Exception {
        recorder = MediaFlow.recorder();
    }

    @AfterClass
    public static void stop() {
        recorder.close();
    }

    /** The phone leaves the recorder's network: the app's link closes and won't come back in later tests. */
    @After
    public void leaveWifi() {
        MediaFlow.wifi(null);
    }

    /** Job 1: the dashboard's tip opens the guide; joining the recorder's Wi-Fi opens the control link. */
    @Test
    public void joinRecorderWifi() throws Exception {
        HomeActivity home = MediaFlow.dashboard();
        HomeFragment dashboard = (HomeFragment) home.fragments.get(0);
        DeviceConnectivityService service = BleConnectionManager.getInstance().service;
        assertEquals(View.VISIBLE, dashboard.connectTipView.getVisibility());
        MediaFlow.tap(dashboard.connectTipView.findViewById(R.id.connectDeviceTipButton));
        MovieLibraryConnectWifiActivity guide = (MovieLibraryConnectWifiActivity) AppStart.next(home);
        click(guide.findViewById(R.id.action_flow_2));
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(guide).getNextStartedActivity().getAction());
        // the guide listens for the recorder's network (what it then does, mayStartExample, is empty in the app)
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(
                new Intent(BleConnectionManager.ACTION_TARGET_WIFI_CONNECTED)).contains(guide.wifiConnectedReceiver));

        MediaFlow.wifi("Other-Net");
        assertFalse(BleConnectionManager.getInstance().isTargetWifiConnected());

        MediaFlow.wifi(MediaFlow.RECORDER_SSID);
        assertTrue(BleConnectionManager.getInstance().isTargetWifiConnected());
        await("device info and a heartbeat", () -> service.socketClient.connected
                && recorder.controlCodes.contains(5) && recorder.controlCodes.contains(4));
        assertEquals(View.GONE, dashboard.connectTipView.getVisibility());

        recorder.sendOccupiedNotice();
        await("the notice", () -> "车机 Wi-Fi 已经被其它设备连接".equals(ShadowToast.getTextOfLatestToast()));

        recorder.dropControlClients();
        await("the link to end", () -> !service.socketClient.connected);
        MediaFlow.later(3000);
        await("the reconnect", () -> service.socketClient.connected && recorder.hasControlClient());

        MediaFlow.wifi(null);
        assertFalse(BleConnectionManager.getInstance().isTargetWifiConnected());
        await("the link to close", () -> !recorder.hasControlClient());
        assertEquals(View.VISIBLE, dashboard.connectTipView.getVisibility());
    }

    /** Three heartbeats without an answer, 5 s apart, end the link; it comes back 3 s later. */
    @Test
    public void missedHeartbeatsEndTheLink() throws Exception {
        AppStart.startHome();
        DeviceSocketClient link = BleConnectionManager.getInstance().service.socketClient;
        MediaFlow.wifi(MediaFlow.RECORDER_SSID);
        await("the link", () -> link.connected && link.handler.hasMessages(4));
        recorder.answerHeartbeats = false;
        try {
            for (int missed = 1; missed <= 2; missed++) {
                MediaFlow.later(5000);
                int count = missed;
                await("missed heartbeat " + count, () -> link.heartbeatFailures == count && link.handler.hasMessages(4));
                assertTrue(link.connected);
            }
            MediaFlow.later(5000);
            await("the link to end", () -> !link.connected);
            assertEquals(0, link.heartbeatFailures);
        } finally {
            recorder.answerHeartbeats = true;
        }
        MediaFlow.later(3000);
        await("the reconnect", () -> link.connected);
    }
}
