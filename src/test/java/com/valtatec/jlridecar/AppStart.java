package com.valtatec.jlridecar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.startup.InitializationProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.work.WorkManager;

import com.amap.api.navi.AMapNavi;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.Gson;
import com.valtatec.commonNet.model.response.LoginResponse;
import com.valtatec.jlridecar.amap.track.TrackService;
import com.valtatec.jlridecar.service.BleConnectionManager;
import com.valtatec.jlridecar.service.DeviceConnectivityService;
import com.valtatec.jlridecar.service.navi.ANavigationService;
import com.valtatec.jlridecar.ui.AgreeActivity;
import com.valtatec.jlridecar.ui.HomeActivity;
import com.valtatec.jlridecar.ui.LoginActivity;

import java.io.IOException;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import account.UserSession;
import app.mapsearch.MyLocationGeocoder;
import app.prefs.AppPreferenceHolder;
import hosts.recorder.RecorderStandIn;
import hosts.track.TrackServer;
import hosts.vendor.VendorApiServer;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The base of every test class: the hosts on this machine, and the app's start and the user's taps as the tests
 * take them. Each test class runs in its own JVM (surefire reuseForks=false), so the stand-ins and the app's
 * statics live as long as one class; between its tests, launch() drops what a new process starts without.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppStart {
    private static VendorApiServer vendor;
    private static TrackServer tracker;
    private static DeviceConnectivityService service;

    /** Before the Application is created: the settings point the app's fixed addresses at this machine. */
    @BeforeClass
    public static void hostsOnThisMachine() throws IOException {
        vendor();
        tracker();
    }

    /**
     * The vendor API stand-in, one per JVM (late requests of an earlier test carry its token); the settings
     * point the app's API hosts at it and the recorder's address at 127.0.0.1 (each home start asks the
     * recorder for its videos).
     */
    public static VendorApiServer vendor() throws IOException {
        if (vendor == null) {
            vendor = new VendorApiServer().start();
            System.setProperty("jlridecar.server", vendor.url());
            System.setProperty("jlridecar.recorder", RecorderStandIn.HOST);
        }
        return vendor;
    }

    /** The tracking service stand-in, one per JVM; the setting points the app's tracking client at it. */
    public static TrackServer tracker() throws IOException {
        if (tracker == null) {
            tracker = new TrackServer().start();
            System.setProperty("jlridecar.tracker", tracker.url());
        }
        return tracker;
    }

    /**
     * What a new process starts without (statics and threads outlive a test's app): the session in memory, the
     * BLE manager, the location as the first map view finds it, the navigation engine and controller, the last
     * start's device service with its device thread and its link to a vehicle, the tracking client.
     */
    public static void newProcess() {
        TrackService.tracker = null;
        UserSession.instance.user = null;
        UserSession.instance.cachedToken = null;
        BleConnectionManager.instance = null;
        MyLocationGeocoder.SingletonHolder.instance.enabled.set(false);
        MyLocationGeocoder.SingletonHolder.instance.cityCode.set("");
        AMapNavi.destroy();
        ANavigationService.activeController.set(null);
        if (service != null) {
            service.looper.quit();
            if (service.bluetoothGatt != null) {
                service.bluetoothGatt.close();
            }
            service = null;
        }
    }

    /**
     * What Android does at the app's start and Robolectric doesn't: the manifest's start-up provider runs
     * (WorkManager), and the app's in-process service answers its binding (Robolectric hands back null).
     */
    private static void hostStartUp() {
        Application app = RuntimeEnvironment.getApplication();
        if (!WorkManager.isInitialized()) {
            Robolectric.setupContentProvider(InitializationProvider.class, app.getPackageName() + ".androidx-startup");
        }
        service = Robolectric.buildService(DeviceConnectivityService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, DeviceConnectivityService.class), service.onBind(null));
    }

    /** The launcher's screen as Android starts the app, in a new process: its agreement dialog showing. */
    public static AgreeActivity launch() {
        newProcess();
        hostStartUp();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return (AgreeActivity) start(launch);
    }

    /** The launcher, its agreement accepted: the home screen it opens, logged out. */
    public static HomeActivity startHome() {
        AgreeActivity agree = launch();
        clickDialogButton("同意");
        return (HomeActivity) next(agree);
    }

    /** The start, and a login by password from the settings menu (job 1's way): the home screen, on the tab 我的. */
    public static HomeActivity loggedInHome(String phone, String password) throws InterruptedException {
        HomeActivity home = startHome();
        logIn((LoginActivity) openSettingsMenu(home), phone, password);
        return home;
    }

    /** Logs the user in by password on the login screen, which closes. */
    public static void logIn(LoginActivity login, String phone, String password) throws InterruptedException {
        login.userInput.setText(phone);
        login.passwordInput.setText(password);
        login.agreementCheckBox.setChecked(true);
        click(login.loginButton);
        await("logged in", login::isFinishing);
    }

    /** A login on an earlier start: the session (token, user) stored as the login screen stores it. The token. */
    public static String loggedInEarlier(String phone, String password) throws Exception {
        newProcess();
        Map<?, ?> answer = call("POST", "/sys/auth/login", "{\"mobile\":\"" + phone + "\",\"password\":\"" + password + "\"}", null);
        String token = (String) ((Map<?, ?>) answer.get("result")).get("access_token");
        AppPreferenceHolder.instance.put(UserSession.instance.tokenKey, token);
        UserSession.instance.setUser(new ObjectMapper().readValue("{\"username\":\"" + phone + "\"}", LoginResponse.class));
        return token;
    }

    /** A request to the vendor stand-in as another client makes it (JSON in and out). */
    public static Map<?, ?> call(String method, String path, String json, String token) throws Exception {
        Request.Builder request = new Request.Builder().url(vendor().url() + "/api" + path).header("Host", "www.carlink.example")
                .method(method, json == null ? null : RequestBody.create(json, MediaType.get("application/json")));
        if (token != null) {
            request.header("Authorization", token);
        }
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            return new Gson().fromJson(response.body().string(), Map.class);
        }
    }

    /** The home screen's tab with this title, tapped. */
    public static void tab(HomeActivity home, String title) {
        click(findText(home.tabLayout, title));
    }

    /** The My-vehicle tab's settings menu entry: the screen it opens (login, or the settings when logged in). */
    public static Activity openSettingsMenu(HomeActivity home) {
        tab(home, "我的");
        shadowOf(home).clickMenuItem(R.id.settings);
        return next(home);
    }

    /** The screen started last (by this activity, or from elsewhere in the app), created and resumed. */
    public static Activity next(Object from) {
        idle();
        Intent intent = nextIntent();
        if (intent == null) {
            throw new AssertionError(from + " started nothing");
        }
        return start(intent);
    }

    /** The intent's screen created and resumed, the main looper idle. */
    private static Activity start(Intent intent) {
        Activity activity = Robolectric.buildActivity(screen(intent), intent).setup().get();
        idle();
        return activity;
    }

    /** The next screen asked for, past the system's permission prompts (the home screen asks for BLE); null: none. */
    public static Intent nextIntent() {
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction()));
        return intent;
    }

    private static Class<? extends Activity> screen(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The next start of this service (with this action, unless null) the app asked for, others skipped; once asked. */
    public static Intent startedService(Class<? extends Service> service, String action) throws InterruptedException {
        Intent[] started = new Intent[1];
        await(service.getSimpleName() + " started", () -> {
            for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
                if (next.getComponent() != null && service.getName().equals(next.getComponent().getClassName())
                        && (action == null || action.equals(next.getAction()))) {
                    started[0] = next;
                    return true;
                }
            }
            return false;
        });
        return started[0];
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the app's clock run on: its delayed messages fall due. */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Runs the main looper, its clock going on with real time (delayed messages), until the condition holds
     * (the stand-ins answer on their own threads); at most 20 s.
     */
    public static void await(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        idle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(10);
            idleFor(10);
        }
    }

    /** A tap on a view the user sees (on the nearest clickable view around it). */
    public static void click(View view) {
        if (view == null || !view.isShown()) {
            throw new AssertionError("not shown: " + view);
        }
        View target = view;
        while (!target.isClickable() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        target.performClick();
        idle();
    }

    /** A finger's tap on the view at this point (down, then up 50 ms later). */
    public static void touch(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** A pull on the refresh layout: the spinner shows and the listener the screen registered runs. */
    public static void pullToRefresh(SwipeRefreshLayout layout) {
        try {
            java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            layout.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        idle();
    }

    /** The first view showing exactly this text under root, or null. */
    public static TextView findText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the button with this text in the showing dialogs. */
    public static void clickDialogButton(String text) {
        TextView button = findInDialogs(text);
        if (button == null) {
            throw new AssertionError("no dialog button " + text);
        }
        click(button);
    }

    /** Whether a showing dialog holds this text (tips, confirmations). */
    public static boolean dialogShows(String text) {
        return findInDialogs(text) != null;
    }

    /** The first view showing exactly this text in the showing dialogs, in the order they were shown, or null. */
    private static TextView findInDialogs(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView found = dialog.isShowing() ? findText(dialog.getWindow().getDecorView(), text) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
