package com.valtatec.jlridecar.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;

import com.valtatec.jlridecar.R;
import com.valtatec.jlridecar.service.BleConnectionManager;
import com.valtatec.jlridecar.service.DeviceConnectivityService;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.home.HomeFragment;
import device.socket.DeviceSocketClient;

public class RecorderWifiTest extends MediaFlow {
    /** Job 1: the dashboard's tip opens the guide; joining the recorder's Wi-Fi opens the control link. */
    @Test
    public void joinRecorderWifi() throws Exception {
        HomeActivity home = dashboard();
        HomeFragment dashboard = (HomeFragment) home.fragments.get(0);
        DeviceConnectivityService service = BleConnectionManager.getInstance().service;
        click(dashboard.connectTipView.findViewById(R.id.connectDeviceTipButton));
        MovieLibraryConnectWifiActivity guide = (MovieLibraryConnectWifiActivity) next(home);
        click(guide.findViewById(R.id.action_flow_2));
        assertEquals(Settings.ACTION_WIFI_SETTINGS, nextIntent().getAction());
        // the guide listens for the recorder's network (and then opens the recorder's list: MediaFlow.recorderList)
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(
                new Intent(BleConnectionManager.ACTION_TARGET_WIFI_CONNECTED)).contains(guide.wifiConnectedReceiver));

        wifi("Other-Net");
        assertFalse(BleConnectionManager.getInstance().isTargetWifiConnected());

        wifi(RECORDER_SSID);
        assertTrue(BleConnectionManager.getInstance().isTargetWifiConnected());
        // this link's first heartbeat answered, the next one due in 5 s: no reply is in flight when the notice
        // comes (a reply and the notice read at once would lose the notice: the app reads a frame per read)
        await("device info and a heartbeat", () -> service.socketClient.connected && recorder.controlCodes.contains(5)
                && recorder.controlCodes.contains(4) && service.socketClient.heartbeatFailures == 0
                && service.socketClient.handler.hasMessages(4));
        assertEquals(View.GONE, dashboard.connectTipView.getVisibility());

        recorder.sendOccupiedNotice();
        await("the notice", () -> ShadowToast.showedToast("车机 Wi-Fi 已经被其它设备连接"));

        recorder.dropControlClients();
        await("the link to end", () -> !service.socketClient.connected);
        idleFor(3000);
        await("the reconnect", () -> service.socketClient.connected && recorder.hasControlClient());

        wifi(null);
        assertFalse(BleConnectionManager.getInstance().isTargetWifiConnected());
        await("the link to close", () -> !recorder.hasControlClient());
        assertEquals(View.VISIBLE, dashboard.connectTipView.getVisibility());
    }

    /** Three heartbeats without an answer, 5 s apart, end the link. */
    @Test
    public void missedHeartbeatsEndTheLink() throws Exception {
        startHome();
        DeviceSocketClient link = BleConnectionManager.getInstance().service.socketClient;
        wifi(RECORDER_SSID);
        await("the link", () -> link.connected && link.handler.hasMessages(4));
        recorder.answerHeartbeats = false;
        for (int missed = 1; missed <= 2; missed++) {
            idleFor(5000);
            int count = missed;
            await("missed heartbeat " + count, () -> link.heartbeatFailures == count && link.handler.hasMessages(4));
            assertTrue(link.connected);
        }
        idleFor(5000);
        await("the link to end", () -> !link.connected);
        assertEquals(0, link.heartbeatFailures);
    }

    /** The recorder drops the link and the app links again at once: still one heartbeat every 5 s. */
    @Test
    public void relinkKeepsOneHeartbeat() throws Exception {
        startHome();
        DeviceSocketClient link = BleConnectionManager.getInstance().service.socketClient;
        wifi(RECORDER_SSID);
        await("the link", () -> link.connected && recorder.controlCodes.contains(4) && link.handler.hasMessages(4));
        long linked = SystemClock.uptimeMillis();   // this link's next heartbeat is due by 5 s after
        recorder.dropControlClients();
        await("the link to end", () -> !link.connected);
        recorder.controlCodes.clear();
        idleFor(3000);
        await("the link again and its heartbeat", () -> link.connected && recorder.controlCodes.contains(4)
                && link.heartbeatFailures == 0 && link.handler.hasMessages(4));
        idleFor(Math.max(0, linked + 5000 - SystemClock.uptimeMillis()));   // the new link's next one is due later
        shadowOf(link.handler.getLooper()).idle();
        assertEquals(1, Collections.frequency(recorder.controlCodes, 4));
    }
}
