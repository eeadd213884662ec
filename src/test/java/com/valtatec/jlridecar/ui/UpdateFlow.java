package com.valtatec.jlridecar.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.os.Looper;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.Gson;
import com.valtatec.commonNet.model.response.LoginResponse;
import com.valtatec.jlridecar.AppStart;
import com.valtatec.jlridecar.service.BleConnectionManager;
import com.valtatec.jlridecar.service.ota.OtaUpdater;
import com.xuexiang.xupdate._XUpdate;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import account.UserSession;
import app.prefs.AppPreferenceHolder;
import hosts.vehicle.BleVehicle;
import hosts.vendor.VendorApiServer;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The update tests' hosts: the vendor stand-in (AppStart's, shared by the tests: the tokens of earlier
 * tests' late requests stay valid there) with a user and a bound car, the recorder's setting pointing
 * here, a user who logged in on an earlier start, and the car's vehicle in BLE reach.
 */
final class UpdateFlow {
    static final String MOBILE = "13700000009";
    /** The bound car: 44 characters ending in its vehicle's BLE address, byte order reversed. */
    static final String CAR_IDENTIFY = "Y50A0000000000000000000000000000040506070809";
    private static final String ADDRESS = "09:08:07:06:05:04";
    private static final String VERSION_URL = "https://www.vendor.example/api/android/version/detectionVersion";

    private UpdateFlow() {
    }

    /** The vendor stand-in with the user and the car (before the Application is created: @BeforeClass). */
    static VendorApiServer vendor() throws Exception {
        VendorApiServer vendor = AppStart.vendor();
        vendor.addUser(MOBILE, "pass1234");
        vendor.addCar(MOBILE, CAR_IDENTIFY, "Y50A(BLE)"); // refused once bound: the same car
        System.setProperty("jlridecar.recorder", "127.0.0.1");
        return vendor;
    }

    /** The vendor publishes no newer app or firmware again (@AfterClass: the stand-in is shared). */
    static void publishNothing() throws Exception {
        AppStart.vendor().setLatestApp(0, null, null, null);
        AppStart.vendor().setLatestFirmware(null, null, null);
    }

    /** The session the login screen stores (token and user), as left by a login on an earlier start. */
    static void loggedInEarlier(VendorApiServer server) throws Exception {
        // the session in memory is the last test's (static): gone, so what reacts to the login reads the stored one
        AppStart.endSession();
        Request login = new Request.Builder().url(server.url() + "/api/sys/auth/login").header("Host", "www.carlink.example")
                .post(RequestBody.create("{\"mobile\":\"" + MOBILE + "\",\"password\":\"pass1234\"}", MediaType.get("application/json")))
                .build();
        try (Response response = new OkHttpClient().newCall(login).execute()) {
            Map<?, ?> result = (Map<?, ?>) new Gson().fromJson(response.body().string(), Map.class).get("result");
            AppPreferenceHolder.instance.put(UserSession.instance.tokenKey, (String) result.get("access_token"));
        }
        UserSession.instance.setUser(new ObjectMapper().readValue("{\"username\":\"" + MOBILE + "\"}", LoginResponse.class));
    }

    /** The phone's Bluetooth on, the app's permissions granted, and the bound car's vehicle in reach. */
    static BleVehicle vehicle(String versionName) {
        BleConnectionManager.instance = null; // a new process's manager (the static outlives a test's app)
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_SCAN",
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
        BluetoothAdapter adapter = app.getSystemService(BluetoothManager.class).getAdapter();
        shadowOf(adapter).setEnabled(true);
        BleVehicle vehicle = new BleVehicle(ADDRESS, null, versionName, 4);
        vehicle.install(adapter, "Y50A(BLE)");
        return vehicle;
    }

    /** Runs the main looper with the clock going on (the BLE link's delayed messages) until the condition holds. */
    static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    /**
     * The update state as a new process has it (Robolectric keeps statics across tests): the firmware
     * updater's, and the app update check's "checking"/"prompting" flags of the home screen's URL.
     */
    static void newProcess() throws Exception {
        _XUpdate.setCheckUpdate(VERSION_URL, false);
        _XUpdate.setShowUpdatePrompter(VERSION_URL, false);
        for (String name : new String[] {"mState", "mUpdateInfo", "mCheckingForUpdates"}) {
            Field f = OtaUpdater.class.getDeclaredField(name);
            f.setAccessible(true);
            f.set(OtaUpdater.INSTANCE, f.getType() == boolean.class ? Boolean.FALSE
                    : f.getType() == OtaUpdater.State.class ? OtaUpdater.State.IDLE : null);
        }
    }
}
