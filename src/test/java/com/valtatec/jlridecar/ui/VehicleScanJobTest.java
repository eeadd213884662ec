package com.valtatec.jlridecar.ui;

import static com.valtatec.jlridecar.service.VehicleJobHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import androidx.camera.core.ImageAnalysis;

import com.valtatec.gxing.camera.CameraView;
import com.valtatec.jlridecar.AppStart;
import com.valtatec.jlridecar.R;

import app.decode.CodeAnalyzer;
import hosts.camera.QrCamera;
import hosts.vehicle.BleVehicle;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 3: binding a vehicle by its QR code, from the dashboard's add-vehicle button. Writing the new
 * key to the vehicle needs the credential decrypted with the tree's redacted SECRET_KEY, so the bind
 * ends there (REQUIRE_CREDENTIAL): the server's binding is undone and the camera scans again.
 */
public class VehicleScanJobTest extends AppStart {
    static final String QR = "{\"cid\":\"1\",\"uuid\":\"" + CAR_IDENTIFY + "\",\"name\":\"Y50A(BLE)\",\"iccid\":\"8986\"}";

    /** The dashboard's add-vehicle button: the scanner, its preview and analysis bound to Robolectric's back camera. */
    static ScanCodeActivity openScanner() throws InterruptedException {
        HomeActivity home = startHome();
        click(home.findViewById(R.id.newVehicle));
        ScanCodeActivity scan = (ScanCodeActivity) next(home);
        await("camera", () -> scan.scanner.cameraHelper.cameraProvider != null);
        assertTrue(scan.scanner.cameraHelper.cameraProvider.isBound(analysis(scan)));
        return scan;
    }

    static ImageAnalysis analysis(ScanCodeActivity scan) {
        return ((CodeAnalyzer) scan.scanner.destroyables.get(0)).useCase;
    }

    /** After a result the camera was unbound; it is bound again for the next code. */
    static void scansAgain(ScanCodeActivity scan) throws InterruptedException {
        assertFalse(scan.isFinishing());
        await("camera bound again", () -> scan.scanner.cameraHelper.cameraProvider.isBound(analysis(scan)));
    }

    @Test
    public void scanningTheVehiclesCodeBindsOnTheServerConnectsAndStopsAtTheKeyExchange() throws Exception {
        BleVehicle vehicle = vehicle(phone(), "Y50A_V1.0.3", 5);
        String token = login();
        ScanCodeActivity scan = openScanner();

        assertTrue(QrCamera.deliver(analysis(scan), QrCamera.frame(QR, 300)));
        await("bind outcome", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("绑定失败"));
        assertEquals("绑定失败: 凭据验证失败", ShadowToast.getTextOfLatestToast());
        assertTrue(vehicle.credentialReads.get() > 0);   // bound on the server, then connected to the vehicle
        assertNull(vehicle.carKey);
        await("server binding undone", () -> {
            try {
                return cars(token).isEmpty();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        scansAgain(scan);
    }

    @Test
    public void aCodeThatIsNotJsonAsksForAnotherScan() throws Exception {
        phone();
        String token = login();
        ScanCodeActivity scan = openScanner();

        assertTrue(QrCamera.deliver(analysis(scan), QrCamera.frame("https://example.com/not-a-vehicle", 300)));
        await("bad code", () -> "二维码错误,请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(cars(token).isEmpty());
        scansAgain(scan);
    }

    @Test
    public void aScanAfterAWrongCodeBindsOnce() throws Exception {
        BleVehicle vehicle = vehicle(phone(), "Y50A_V1.0.3", 5);
        login();
        ScanCodeActivity scan = openScanner();
        assertTrue(QrCamera.deliver(analysis(scan), QrCamera.frame("https://example.com/not-a-vehicle", 300)));
        await("bad code", () -> "二维码错误,请重试".equals(ShadowToast.getTextOfLatestToast()));
        scansAgain(scan);

        assertTrue(QrCamera.deliver(analysis(scan), QrCamera.frame(QR, 300)));
        await("bind outcome", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("绑定失败"));
        assertEquals("绑定失败: 凭据验证失败", ShadowToast.getTextOfLatestToast());
        assertTrue(vehicle.credentialReads.get() > 0);   // the vehicle was asked: no second bind aborted the first
        assertFalse(ShadowToast.showedToast("该车辆已绑定"));
    }

    /** The scanned code is marked, with its touch area, where it lies in the preview. */
    @Test
    public void theScannedCodeIsMarkedWhereItLies() throws Exception {
        phone();
        login();
        ScanCodeActivity scan = openScanner();
        assertTrue(QrCamera.deliver(analysis(scan), QrCamera.frame("https://example.com/not-a-vehicle", 300)));
        await("bad code", () -> "二维码错误,请重试".equals(ShadowToast.getTextOfLatestToast()));

        CameraView camera = scan.findViewById(R.id.camera);
        camera.overlayView.draw(new Canvas(Bitmap.createBitmap(camera.getWidth(), camera.getHeight(), Bitmap.Config.ARGB_8888)));
        Rect code = camera.scannedResults.get(0).barcode.bounds;
        assertEquals(code.exactCenterX(), camera.touchTargets.get(0).bounds.centerX(), 1f);
        assertEquals(code.exactCenterY(), camera.touchTargets.get(0).bounds.centerY(), 1f);
    }
}
