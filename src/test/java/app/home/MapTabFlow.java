package app.home;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.valtatec.jlridecar.R;
import com.valtatec.jlridecar.amap.widget.Search.ExpandSearchPanel;
import com.valtatec.jlridecar.service.DeviceConnectivityService;
import com.valtatec.jlridecar.ui.AgreeActivity;
import com.valtatec.jlridecar.ui.HomeActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.mapsearch.MyLocationGeocoder;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The map jobs' way through the app: the start, the tab "导航", the user's taps and location fixes. */
public final class MapTabFlow {
    public static final String[] LOCATION = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    private MapTabFlow() {
    }

    /** From the launcher: agree, then the home shell. */
    public static HomeActivity openHome() {
        // what Android does before the app starts and Robolectric leaves out: the manifest's providers
        Robolectric.setupContentProvider(androidx.startup.InitializationProvider.class);
        // and what binding does there: the service is created and hands its binder to the caller
        Intent bind = new Intent(RuntimeEnvironment.getApplication(), DeviceConnectivityService.class);
        DeviceConnectivityService service = Robolectric.buildService(DeviceConnectivityService.class, bind).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                bind.getComponent(), service.onBind(bind));
        AgreeActivity agree = Robolectric.buildActivity(AgreeActivity.class).setup().get();
        agree.agreeDialog.findViewById(R.id.positive).performClick();
        Intent next = shadowOf(agree).getNextStartedActivity();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        idle();
        return home;
    }

    /**
     * What a new process starts with (each test has a new Application, the statics stay): the
     * location singleton as the first map view finds it, no navigation engine or controller yet.
     */
    public static void newProcess() {
        MyLocationGeocoder.SingletonHolder.instance.enabled.set(false);
        MyLocationGeocoder.SingletonHolder.instance.cityCode.set("");
        com.amap.api.navi.AMapNavi.destroy();
        com.valtatec.jlridecar.service.navi.ANavigationService.activeController.set(null);
    }

    /** Taps the tab "导航" and returns its fragment. */
    public static LocationPermissionFragment tapMapTab(HomeActivity home) {
        ViewGroup tabs = (ViewGroup) home.tabLayout.getChildAt(0);
        tabs.getChildAt(1).performClick();
        idle();
        return (LocationPermissionFragment) home.fragments.get(1);
    }

    /** The map page, location granted, with a fix at the given place. */
    public static SelectionPanel openMapPage(HomeActivity home, double latitude, double longitude) {
        newProcess();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        LocationPermissionFragment tab = tapMapTab(home);
        fix(latitude, longitude);
        idle();
        return (SelectionPanel) tab.getChildFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** The device's GPS reports a position (a second after its last one, as the map asks). */
    public static void fix(double latitude, double longitude) {
        idleFor(1000);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(5f);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).simulateLocation(location);
        idle();
    }

    /** A finger's tap on the window at the map's screen point of this place. */
    public static void tapMap(SelectionPanel page, LatLng place) {
        android.graphics.Point p = page.mapView.getMap().getProjection().toScreenLocation(place);
        int[] at = new int[2];
        page.mapView.getLocationInWindow(at);
        View root = page.requireActivity().getWindow().getDecorView();
        long now = SystemClock.uptimeMillis();
        float x = at[0] + p.x, y = at[1] + p.y;
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets animations and delayed work of the next moments run. */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds (route planning works on its own thread). */
    public static void await(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        idle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("no " + what);
            Thread.sleep(10);
            idle();
        }
    }

    /** The map page (a fix in Shanghai) with its search opened from the hint. */
    public static ExpandSearchPanel openSearch(HomeActivity home) {
        SelectionPanel page = openMapPage(home, 31.2310, 121.4750);
        page.searchEngine.findViewById(R.id.hint).performClick();
        idleFor(600);
        return page.searchEngine.floatingHolder.expandPanel;
    }

    /** The texts of the shown views with this id in the list's rows, in order. */
    public static List<String> texts(View list, int id) {
        ViewGroup rows = (ViewGroup) list;
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView text = rows.getChildAt(i).findViewById(id);
            if (text != null && text.isShown()) texts.add(text.getText().toString());
        }
        return texts;
    }

    /** The list's row whose view with this id shows the text. */
    public static View rowWith(View list, int id, String text) {
        ViewGroup rows = (ViewGroup) list;
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView view = rows.getChildAt(i).findViewById(id);
            if (view != null && text.equals(view.getText().toString())) return rows.getChildAt(i);
        }
        throw new AssertionError(text + " not in " + texts(list, id));
    }

    /** Clicks the view showing this text under root. */
    public static void clickText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            root.performClick();
            idle();
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) clickText(((ViewGroup) root).getChildAt(i), text);
        }
    }

    /** The activity the given one started last, created and resumed. */
    public static Activity next(Activity from) throws ClassNotFoundException {
        return nextOf(from);
    }

    /** The app screen this context (an activity, the application) started last, created and resumed. */
    public static Activity nextOf(Context from) throws ClassNotFoundException {
        idle();
        Intent intent;
        do {   // the system's own screens (a permission request) aren't the app's
            intent = from instanceof Activity ? shadowOf((Activity) from).getNextStartedActivity()
                    : shadowOf((android.app.Application) from).getNextStartedActivity();
        } while (intent.getComponent() == null);
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }
}
