package com.valtatec.jlridecar.service;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.Gson;
import com.valtatec.commonNet.model.response.LoginResponse;
import com.valtatec.jlridecar.R;
import com.valtatec.jlridecar.ui.AgreeActivity;

import java.util.Map;
import java.util.function.BooleanSupplier;

import account.UserSession;
import app.prefs.AppPreferenceHolder;
import hosts.vehicle.BleVehicle;
import hosts.vendor.VendorApiServer;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The hosts of the vehicle jobs' tests: the vendor API stand-in (one per test JVM, set before any
 * Application is created), a user who logged in earlier, the BLE vehicle stand-in, and the app
 * started from its launcher (agree → HomeActivity), with DeviceConnectivityService bound the way
 * the platform binds it. Test classes touch SERVER in @BeforeClass, before the Application is created.
 */
public final class VehicleJobHost {
    public static final String MOBILE = "13912345678";
    public static final String ADDRESS = "66:55:44:33:22:11";
    /** 44 characters ending in the vehicle's address, byte order reversed. */
    public static final String CAR_IDENTIFY = "Y50A0000000000000000000000000000112233445566";
    public static final VendorApiServer SERVER;

    static {
        try {
            SERVER = new VendorApiServer().start();
        } catch (java.io.IOException e) {
            throw new ExceptionInInitializerError(e);
        }
        SERVER.addUser(MOBILE, "pass1234");
        SERVER.setLatestFirmware("Y50A_V1.0.3", "fixes", new byte[64]);
        System.setProperty("jlridecar.server", SERVER.url());
    }

    private VehicleJobHost() {
    }

    /**
     * The phone: a fresh manager per test (its static outlives the test's Application), the app's
     * permissions granted, a back camera, a validated network, Bluetooth on.
     */
    public static BluetoothAdapter phone() throws InterruptedException {
        BleConnectionManager.instance = null;
        // CameraX's provider (a static) still holds an earlier test's camera
        com.google.common.util.concurrent.ListenableFuture<Void> cameraXDown = androidx.camera.lifecycle.ProcessCameraProvider.shutdown();
        waitFor("CameraX shut down", cameraXDown::isDone);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_SCAN",
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.CAMERA", "android.permission.READ_PHONE_STATE", "android.permission.ACCESS_BACKGROUND_LOCATION");
        // Robolectric's camera: one back camera
        android.hardware.camera2.CameraCharacteristics back = org.robolectric.shadows.ShadowCameraCharacteristics.newCameraCharacteristics();
        org.robolectric.shadows.ShadowCameraCharacteristics shadowBack = org.robolectric.shadow.api.Shadow.extract(back);
        shadowBack.set(android.hardware.camera2.CameraCharacteristics.LENS_FACING, android.hardware.camera2.CameraCharacteristics.LENS_FACING_BACK);
        shadowBack.set(android.hardware.camera2.CameraCharacteristics.SENSOR_ORIENTATION, 90);
        shadowBack.set(android.hardware.camera2.CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL,
                android.hardware.camera2.CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED);
        shadowBack.set(android.hardware.camera2.CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES, new int[] {0});
        shadowBack.set(android.hardware.camera2.CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP,
                sizes(org.robolectric.shadows.StreamConfigurationMapBuilder.newBuilder()).build());
        shadowOf(app.getSystemService(android.hardware.camera2.CameraManager.class)).addCamera("0", back);
        // a validated network (the track recording work waits for one)
        android.net.ConnectivityManager connectivity = app.getSystemService(android.net.ConnectivityManager.class);
        android.net.NetworkCapabilities capabilities = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        BluetoothAdapter adapter = app.getSystemService(BluetoothManager.class).getAdapter();
        shadowOf(adapter).setEnabled(true);
        return adapter;
    }

    /** What the camera streams: YUV (35), private (34, preview) and JPEG (33) at 640×480 and 320×240. */
    private static org.robolectric.shadows.StreamConfigurationMapBuilder sizes(org.robolectric.shadows.StreamConfigurationMapBuilder map) {
        for (int format : new int[] {35, 34, 33}) {
            map.addOutputSize(format, new android.util.Size(640, 480)).addOutputSize(format, new android.util.Size(320, 240));
        }
        return map;
    }

    /**
     * Logs MOBILE in on the stand-in and stores the session as the login screen does; the cars an
     * earlier test bound are unbound first (the stand-in outlives the tests).
     */
    public static String login() throws Exception {
        Map<?, ?> answer = call("POST", "/sys/auth/login", "{\"mobile\":\"" + MOBILE + "\",\"password\":\"pass1234\"}", null);
        String token = (String) ((Map<?, ?>) answer.get("result")).get("access_token");
        for (Object car : (java.util.List<?>) call("GET", "/car/info/myList", null, token).get("data")) {
            call("PUT", "/car/info/unbind/" + ((Map<?, ?>) car).get("carIdentify"), "{}", token);
        }
        AppPreferenceHolder.instance.put(UserSession.instance.tokenKey, token);
        UserSession.instance.cachedToken = token;
        UserSession.instance.setUser(new ObjectMapper().readValue("{\"username\":\"" + MOBILE + "\"}", LoginResponse.class));
        return token;
    }

    /** A car bound earlier (as the scan screen binds it): returns its key in Base64. */
    public static String bindOnServer(String token, String carIdentify, byte[] key) throws Exception {
        String b64 = Base64.encodeToString(key, Base64.NO_WRAP);
        call("POST", "/car/info", "{\"carIdentify\":\"" + carIdentify + "\",\"carName\":\"Y50A(BLE)\",\"iccId\":\"8986\","
                + "\"customerVersion\":\"1\",\"carSecretKey\":\"" + b64 + "\"}", token);
        return b64;
    }

    public static Map<?, ?> call(String method, String path, String json, String token) throws Exception {
        Request.Builder request = new Request.Builder().url(SERVER.url() + "/api" + path).header("Host", "www.carlink.example")
                .method(method, json == null ? null : RequestBody.create(json, MediaType.get("application/json")));
        if (token != null) {
            request.header("Authorization", token);
        }
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            return new Gson().fromJson(response.body().string(), Map.class);
        }
    }

    /** The launcher, its agreement accepted, then the screen it opens (HomeActivity). */
    public static Activity startHome() {
        Application app = RuntimeEnvironment.getApplication();
        // what Android does for the manifest's providers before the first screen (WorkManager's start-up)
        Robolectric.setupContentProvider(androidx.startup.InitializationProvider.class);
        ServiceController<DeviceConnectivityService> service = Robolectric.buildService(DeviceConnectivityService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, DeviceConnectivityService.class),
                new ComponentName(app, DeviceConnectivityService.class), service.get().onBind(null));
        AgreeActivity agree = Robolectric.buildActivity(AgreeActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        Intent next = shadowOf(agree).getNextStartedActivity();
        Activity home = Robolectric.buildActivity(shadowOfClass(next), next).setup().get();
        idle();
        return home;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> shadowOfClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Clicks the view showing text in the latest dialog (its buttons). */
    public static void clickInDialog(String text) {
        android.view.View button = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        if (button == null) {
            throw new AssertionError("no '" + text + "' in the dialog");
        }
        button.performClick();
        idle();
    }

    /** Whether the latest dialog is showing and shows text. */
    public static boolean dialogShows(String text) {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && find(dialog.getWindow().getDecorView(), text) != null;
    }

    private static android.view.View find(android.view.View view, String text) {
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.view.View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper, the clock going on with real time (the service's delayed messages), until
     * the condition holds (the stand-ins answer on their own threads), at most 5 s.
     */
    public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(10);
        }
    }

    public static BleVehicle vehicle(BluetoothAdapter adapter, String version, int battery) {
        BleVehicle vehicle = new BleVehicle(ADDRESS, null, version, battery);
        vehicle.install(adapter, "Y50A(BLE)");
        return vehicle;
    }
}
