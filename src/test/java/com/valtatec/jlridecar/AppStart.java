package com.valtatec.jlridecar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.startup.InitializationProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.work.WorkManager;

import com.valtatec.jlridecar.service.DeviceConnectivityService;
import com.valtatec.jlridecar.ui.AgreeActivity;
import com.valtatec.jlridecar.ui.HomeActivity;
import com.valtatec.jlridecar.ui.LoginActivity;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import account.UserSession;
import hosts.vendor.VendorApiServer;

/**
 * The app's start as the tests take it (first written for the account tests): the vendor stand-in, the
 * start from the launcher with what Android does there and Robolectric doesn't, the user's taps.
 */
public final class AppStart {
    private static VendorApiServer vendor;

    private AppStart() {
    }

    /** The vendor API stand-in, started once; the setting points the app's API hosts at it. */
    public static synchronized VendorApiServer vendor() throws Exception {
        if (vendor == null) {
            vendor = new VendorApiServer().start();
        }
        System.setProperty("jlridecar.server", vendor.url());
        return vendor;
    }

    /**
     * The launcher (AgreeActivity), its agreement accepted: the home screen it opens, logged out.
     */
    public static HomeActivity startHome() {
        endSession();
        hostStartUp();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity agree = Robolectric.buildActivity(AgreeActivity.class, launch).setup().get();
        idle();
        click(ShadowDialog.getLatestDialog().findViewById(com.valtatec.jlridecar.R.id.positive));
        return (HomeActivity) next(agree);
    }

    /**
     * What Android does at the app's start and Robolectric doesn't: the manifest's start-up provider runs
     * (WorkManager), and the app's in-process service answers its binding (Robolectric hands back null).
     */
    public static void hostStartUp() {
        Application app = RuntimeEnvironment.getApplication();
        if (!WorkManager.isInitialized()) {
            Robolectric.setupContentProvider(InitializationProvider.class, app.getPackageName() + ".androidx-startup");
        }
        DeviceConnectivityService service = Robolectric.buildService(DeviceConnectivityService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, DeviceConnectivityService.class), service.onBind(null));
    }

    /** Forgets the in-memory session (the stored one goes with each test's app), so no test starts logged in. */
    public static void endSession() {
        UserSession.instance.user = null;
        UserSession.instance.cachedToken = null;
    }

    /** Starts the app and logs the user in by password through the login screen (job 1's way): the home screen. */
    public static HomeActivity loggedInHome(String phone, String password) throws InterruptedException {
        return logIn(startHome(), phone, password);
    }

    /** Logs the user in by password from the home screen's settings menu (job 1's way): the home screen. */
    public static HomeActivity logIn(HomeActivity home, String phone, String password) throws InterruptedException {
        LoginActivity login = (LoginActivity) openSettingsMenu(home);
        login.userInput.setText(phone);
        login.passwordInput.setText(password);
        login.agreementCheckBox.setChecked(true);
        click(login.loginButton);
        await("logged in", login::isFinishing);
        return home;
    }

    /** The My-vehicle tab's settings menu entry: the screen it opens. */
    public static Activity openSettingsMenu(HomeActivity home) {
        click(findText(home.getWindow().getDecorView(), "我的"));
        shadowOf(home).clickMenuItem(com.valtatec.jlridecar.R.id.settings);
        return next(home);
    }

    /** The activity the given one started last, created and resumed. */
    public static Activity next(Activity from) {
        idle();
        Intent intent = nextIntent(from);
        if (intent == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started nothing");
        }
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (the stand-in answers on its own thread). */
    public static void await(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(20);
        }
    }

    /** Clicks the view, or the nearest clickable view around it. */
    public static void click(View view) {
        View target = view;
        while (!target.isClickable() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        target.performClick();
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
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView button = dialog.isShowing() ? findText(dialog.getWindow().getDecorView(), text) : null;
            if (button != null) {
                click(button);
                return;
            }
        }
        throw new AssertionError("no dialog button " + text);
    }

    /** The screen the activity asked for last (not started). */
    public static String nextScreen(Activity from) {
        Intent intent = nextIntent(from);
        return intent == null ? null : intent.getComponent() == null ? intent.toString() : intent.getComponent().getClassName();
    }

    /** The next activity intent started, past the system's permission prompts (the home screen asks for BLE). */
    public static Intent nextIntent(Activity from) {
        Intent intent;
        do {
            intent = shadowOf(from).getNextStartedActivity();
        } while (intent != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction()));
        return intent;
    }

    /** Whether a showing dialog holds this text (tips, confirmations). */
    public static boolean dialogShows(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && findText(dialog.getWindow().getDecorView(), text) != null) {
                return true;
            }
        }
        return false;
    }
}
