package com.valtatec.jlridecar.service;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.util.Base64;
import android.util.Size;
import android.widget.TextView;

import androidx.camera.lifecycle.ProcessCameraProvider;

import com.google.common.util.concurrent.ListenableFuture;
import com.valtatec.jlridecar.AppStart;
import com.valtatec.jlridecar.R;
import com.valtatec.jlridecar.ui.HomeActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import hosts.vehicle.BleVehicle;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

/**
 * The vehicle jobs' hosts (the start and taps: AppStart): the user MOBILE of the vendor stand-in, the phone's
 * Bluetooth, camera and network, and the BLE vehicle stand-in of the car CAR_IDENTIFY.
 */
public final class VehicleJobHost {
    public static final String MOBILE = "13912345678";
    public static final String ADDRESS = "66:55:44:33:22:11";
    /** 44 characters ending in the vehicle's address, byte order reversed. */
    public static final String CAR_IDENTIFY = "Y50A0000000000000000000000000000112233445566";

    private VehicleJobHost() {
    }

    /**
     * The phone: the app's permissions granted, a back camera, a validated network, Bluetooth on. CameraX's
     * provider (a static) is shut down first: it still holds an earlier test's camera.
     */
    public static BluetoothAdapter phone() throws InterruptedException {
        ListenableFuture<Void> cameraXDown = ProcessCameraProvider.shutdown();
        AppStart.await("CameraX shut down", cameraXDown::isDone);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_SCAN",
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.CAMERA", "android.permission.READ_PHONE_STATE", "android.permission.ACCESS_BACKGROUND_LOCATION");
        // Robolectric's camera: one back camera streaming YUV (35), private (34, preview) and JPEG (33)
        CameraCharacteristics back = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics shadowBack = Shadow.extract(back);
        shadowBack.set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        shadowBack.set(CameraCharacteristics.SENSOR_ORIENTATION, 90);
        shadowBack.set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED);
        shadowBack.set(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES, new int[] {0});
        StreamConfigurationMapBuilder streams = StreamConfigurationMapBuilder.newBuilder();
        for (int format : new int[] {35, 34, 33}) {
            streams.addOutputSize(format, new Size(640, 480)).addOutputSize(format, new Size(320, 240));
        }
        shadowBack.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, streams.build());
        shadowOf(app.getSystemService(CameraManager.class)).addCamera("0", back);
        // a validated network (the track recording work waits for one)
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        BluetoothAdapter adapter = app.getSystemService(BluetoothManager.class).getAdapter();
        shadowOf(adapter).setEnabled(true);
        return adapter;
    }

    /** The car's vehicle, in the phone's BLE reach. */
    public static BleVehicle vehicle(BluetoothAdapter adapter, String version, int battery) {
        BleVehicle vehicle = new BleVehicle(ADDRESS, null, version, battery);
        vehicle.install(adapter, "Y50A(BLE)");
        return vehicle;
    }

    /**
     * MOBILE logged in on an earlier start (AppStart.loggedInEarlier), without cars: those an earlier test of
     * the class bound are unbound (the stand-in outlives the tests). The token.
     */
    public static String login() throws Exception {
        AppStart.vendor().addUser(MOBILE, "pass1234");
        String token = AppStart.loggedInEarlier(MOBILE, "pass1234");
        for (Object car : cars(token)) {
            AppStart.call("PUT", "/car/info/unbind/" + ((Map<?, ?>) car).get("carIdentify"), "{}", token);
        }
        return token;
    }

    /** The cars the server lists for the user. */
    public static List<?> cars(String token) throws Exception {
        return (List<?>) AppStart.call("GET", "/car/info/myList", null, token).get("data");
    }

    /** MOBILE logged in earlier with the car bound (as the scan screen binds it), then these other cars, the app started: the home screen. */
    public static HomeActivity homeWithCar(String... otherCars) throws Exception {
        AppStart.call("POST", "/car/info", "{\"carIdentify\":\"" + CAR_IDENTIFY + "\",\"carName\":\"Y50A(BLE)\",\"iccId\":\"8986\","
                + "\"customerVersion\":\"1\",\"carSecretKey\":\"" + Base64.encodeToString(new byte[16], Base64.NO_WRAP) + "\"}", login());
        for (String car : otherCars) {
            AppStart.vendor().addCar(MOBILE, car, car);
        }
        return AppStart.startHome();
    }

    /** homeWithCar(otherCars), once the dashboard shows the link to the vehicle and the config sent on connecting read its credential. */
    public static HomeActivity linkedHome(BleVehicle vehicle, String... otherCars) throws Exception {
        HomeActivity home = homeWithCar(otherCars);
        TextView state = home.findViewById(R.id.textVehicleConnectState);
        AppStart.await("connected", () -> "已连接".contentEquals(state.getText()));
        AppStart.await("config on connecting", () -> vehicle.credentialReads.get() > 0);
        return home;
    }

    /** The opcodes (59 50 op ...) of the frames the vehicle got, in order. */
    public static List<Integer> ops(BleVehicle vehicle) {
        List<Integer> ops = new ArrayList<>();
        for (byte[] frame : vehicle.frames) {
            ops.add((int) frame[2]);
        }
        return ops;
    }

    /** Waits until the service's device thread has done the commands asked so far (it runs them one at a time). */
    public static void awaitDeviceThread() throws InterruptedException {
        AtomicBoolean done = new AtomicBoolean();
        BleConnectionManager.getInstance().service.deviceHandler.post(() -> done.set(true));
        AppStart.await("the device thread", done::get);
    }
}
