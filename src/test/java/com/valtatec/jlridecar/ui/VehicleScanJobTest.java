package com.valtatec.jlridecar.ui;

import static com.valtatec.jlridecar.service.VehicleJobHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

import androidx.camera.core.ImageAnalysis;

import com.valtatec.jlridecar.R;
import com.valtatec.jlridecar.service.VehicleJobHost;

import java.util.List;

import app.decode.CodeAnalyzer;
import hosts.camera.QrCamera;
import hosts.vehicle.BleVehicle;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 3: binding a vehicle by its QR code, from the dashboard's add-vehicle button. Writing the new
 * key to the vehicle needs the credential decrypted with the tree's redacted SECRET_KEY, so the bind
 * ends there (REQUIRE_CREDENTIAL): the server's binding is undone and the camera scans again.
 */
@RunWith(RobolectricTestRunner.class)
public class VehicleScanJobTest {
    static final String QR = "{\"cid\":\"1\",\"uuid\":\"" + CAR_IDENTIFY + "\",\"name\":\"Y50A(BLE)\",\"iccid\":\"8986\"}";

    @BeforeClass
    public static void hosts() {
        VehicleJobHost.SERVER.url();
    }

    static ScanCodeActivity openScanner(Activity home) {
        home.findViewById(R.id.newVehicle).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ScanCodeActivity.class.getName(), next.getComponent().getClassName());
        ScanCodeActivity scan = Robolectric.buildActivity(ScanCodeActivity.class, next).setup().get();
        idle();
        return scan;
    }

    static ImageAnalysis analysis(ScanCodeActivity scan) {
        return ((CodeAnalyzer) scan.scanner.destroyables.get(0)).useCase;
    }

    /** After a result the camera was unbound; it is bound again for the next code. */
    static void scansAgain(ScanCodeActivity scan) throws InterruptedException {
        waitFor("camera bound again", () -> scan.scanner.cameraHelper.cameraProvider.isBound(analysis(scan)));
    }

    static List<?> cars(String token) throws Exception {
        return (List<?>) call("GET", "/car/info/myList", null, token).get("data");
    }

    @Test
    public void scanningTheVehiclesCodeBindsOnTheServerConnectsAndStopsAtTheKeyExchange() throws Exception {
        BluetoothAdapter adapter = phone();
        BleVehicle vehicle = vehicle(adapter, "Y50A_V1.0.3", 5);
        String token = login();
        ScanCodeActivity scan = openScanner(startHome());
        // preview and analysis bound to Robolectric's back camera
        waitFor("camera", () -> scan.scanner.cameraHelper.cameraProvider != null);
        assertTrue(scan.scanner.cameraHelper.cameraProvider.isBound(analysis(scan)));

        assertTrue(QrCamera.deliver(analysis(scan), QrCamera.frame(QR, 300)));
        waitFor("bind outcome", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("绑定失败"));
        assertEquals("绑定失败: 凭据验证失败", ShadowToast.getTextOfLatestToast());
        assertTrue(vehicle.credentialReads.get() > 0);   // bound on the server, then connected to the vehicle
        assertNull(vehicle.carKey);
        waitFor("server binding undone", () -> {
            try {
                return cars(token).isEmpty();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        assertFalse(scan.isFinishing());
        scansAgain(scan);
    }

    @Test
    public void aCodeThatIsNotJsonAsksForAnotherScan() throws Exception {
        phone();
        String token = login();
        ScanCodeActivity scan = openScanner(startHome());

        assertTrue(QrCamera.deliver(analysis(scan), QrCamera.frame("https://example.com/not-a-vehicle", 300)));
        waitFor("bad code", () -> "二维码错误,请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(cars(token).isEmpty());
        assertFalse(scan.isFinishing());
        scansAgain(scan);
    }
}
