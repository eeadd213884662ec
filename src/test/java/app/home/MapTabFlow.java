package app.home;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.valtatec.jlridecar.AppStart;
import com.valtatec.jlridecar.R;
import com.valtatec.jlridecar.amap.widget.Search.ExpandSearchPanel;
import com.valtatec.jlridecar.ui.CalculateActivity;
import com.valtatec.jlridecar.ui.HomeActivity;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;

/** The map jobs' way through the app (the start and taps: AppStart): the tab "导航", taps on the map, location fixes. */
public final class MapTabFlow {
    public static final String[] LOCATION = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    private MapTabFlow() {
    }

    /** Taps the tab "导航" and returns its fragment. */
    public static LocationPermissionFragment tapMapTab(HomeActivity home) {
        AppStart.tab(home, "导航");
        return (LocationPermissionFragment) home.fragments.get(1);
    }

    /** The map page, location granted, with a fix at the given place. */
    public static SelectionPanel openMapPage(HomeActivity home, double latitude, double longitude) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        LocationPermissionFragment tab = tapMapTab(home);
        fix(latitude, longitude);
        return (SelectionPanel) tab.getChildFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** The device's GPS reports a position (a second after its last one, as the map asks). */
    public static void fix(double latitude, double longitude) {
        AppStart.idleFor(1000);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(5f);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).simulateLocation(location);
        AppStart.idle();
    }

    /** A finger's tap on the window at the map's screen point of this place. */
    public static void tapMap(SelectionPanel page, LatLng place) {
        android.graphics.Point p = page.mapView.getMap().getProjection().toScreenLocation(place);
        int[] at = new int[2];
        page.mapView.getLocationInWindow(at);
        AppStart.touch(page.requireActivity().getWindow().getDecorView(), at[0] + p.x, at[1] + p.y);
    }

    /** The map page (a fix in Shanghai) with its search opened from the hint. */
    public static ExpandSearchPanel openSearch(HomeActivity home) {
        SelectionPanel page = openMapPage(home, 31.2310, 121.4750);
        AppStart.click(page.searchEngine.findViewById(R.id.hint));
        AppStart.idleFor(600);
        return page.searchEngine.floatingHolder.expandPanel;
    }

    /** The map page's search (openSearch), the keyword typed. */
    public static ExpandSearchPanel search(HomeActivity home, String keyword) {
        ExpandSearchPanel search = openSearch(home);
        search.<EditText>findView(R.id.edit_address).setText(keyword);
        AppStart.idle();
        return search;
    }

    /** Route planning opened from the route button of a tip on the map page's search. */
    public static CalculateActivity planTo(HomeActivity home, String keyword, String place) throws Exception {
        ExpandSearchPanel search = search(home, keyword);
        AppStart.click(rowWith(search.findView(R.id.recycler), R.id.name, place).findViewById(R.id.route));
        CalculateActivity activity = (CalculateActivity) AppStart.next(home);
        AppStart.idleFor(600);
        AppStart.await("routes", () -> activity.routeLineView.currentMode.getValue() != null);
        return activity;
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
}
