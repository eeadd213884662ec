package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.valtatec.jlridecar.AppStart;
import com.valtatec.jlridecar.R;
import com.valtatec.jlridecar.ui.HomeActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import app.search.PageMode;

/** Job: the tab "导航" asks for location; granted shows the map page, which gets the keys; denied stays. */
public class MapTabTest extends AppStart {

    /** The tab "导航" tapped, and the user's answer to the location request it makes: the tab. */
    private static LocationPermissionFragment answer(HomeActivity home, int granted) {
        LocationPermissionFragment tab = MapTabFlow.tapMapTab(home);
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        assertNotNull("location asked", asked);
        if (granted == PackageManager.PERMISSION_GRANTED) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(MapTabFlow.LOCATION);
        }
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{granted, granted});
        idle();
        return tab;
    }

    @Test
    public void grantedShowsTheMapPageAndItGetsTheKeys() {
        HomeActivity home = startHome();
        LocationPermissionFragment tab = answer(home, PackageManager.PERMISSION_GRANTED);
        SelectionPanel page = (SelectionPanel) tab.getChildFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(page.mapView.isShown());
        assertNotNull(page.markerController);
        // the search hint opens the expanded search; back, sent to the home screen, closes it
        click(page.searchEngine.findViewById(R.id.hint));
        assertEquals(PageMode.EXPAND, page.searchEngine.mode);
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
        assertEquals(PageMode.NARROW, page.searchEngine.mode);
        assertFalse(home.isFinishing());
    }

    @Test
    public void deniedStaysOnThePermissionView() {
        LocationPermissionFragment tab = answer(startHome(), PackageManager.PERMISSION_DENIED);
        assertNull(tab.getChildFragmentManager().findFragmentById(R.id.fragment_container));
        assertEquals(0, ((ViewGroup) tab.requireView().findViewById(R.id.fragment_container)).getChildCount());
    }
}
