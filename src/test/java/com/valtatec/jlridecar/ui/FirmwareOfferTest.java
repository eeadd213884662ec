package com.valtatec.jlridecar.ui;

import static com.valtatec.jlridecar.ui.UpdateFlow.waitFor;
import static org.junit.Assert.assertTrue;

import com.valtatec.jlridecar.AppStart;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import hosts.vendor.VendorApiServer;

@RunWith(RobolectricTestRunner.class)
public class FirmwareOfferTest {
    private static VendorApiServer server;

    @BeforeClass
    public static void hosts() throws Exception {
        server = UpdateFlow.vendor();
        server.setLatestFirmware("Y50A_V1.0.4", "修复已知问题", new byte[] {1, 2, 3});
    }

    @AfterClass
    public static void stop() throws Exception {
        UpdateFlow.publishNothing();
    }

    /** Job 2: the vehicle reports an older firmware over BLE; the home screen offers the update screen. */
    @Test
    public void olderVehicleFirmwareOffersTheUpdateScreen() throws Exception {
        UpdateFlow.vehicle("Y50A_V1.0.3");
        UpdateFlow.newProcess();
        UpdateFlow.loggedInEarlier(server);
        HomeActivity home = AppStart.startHome();
        waitFor("the offer", () -> AppStart.dialogShows("是否立即更新?"));
        AppStart.clickDialogButton("确定");
        assertTrue(AppStart.next(home) instanceof SettingCheckForUpdatesActivity);
    }

}
