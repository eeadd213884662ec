package app.home;

import static app.home.MapTabFlow.idle;
import static app.home.MapTabFlow.openHome;
import static app.home.MapTabFlow.tapMapTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.valtatec.jlridecar.R;
import com.valtatec.jlridecar.ui.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import app.search.PageMode;

/** Job: the tab "导航" asks for location; granted shows the map page, which gets the keys; denied stays. */
@RunWith(RobolectricTestRunner.class)
public class MapTabTest {

    @Test
    public void grantedShowsTheMapPageAndItGetsTheKeys() {
        HomeActivity home = openHome();
        LocationPermissionFragment tab = tapMapTab(home);
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        assertNotNull("location asked", asked);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(MapTabFlow.LOCATION);
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        idle();
        SelectionPanel page = (SelectionPanel) tab.getChildFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(page.mapView.isShown());
        assertNotNull(page.markerController);
        // the search hint opens the expanded search; back, sent to the home screen, closes it
        page.searchEngine.findViewById(R.id.hint).performClick();
        idle();
        assertEquals(PageMode.EXPAND, page.searchEngine.mode);
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
        assertEquals(PageMode.NARROW, page.searchEngine.mode);
        assertFalse(home.isFinishing());
    }

    @Test
    public void deniedStaysOnThePermissionView() {
        HomeActivity home = openHome();
        LocationPermissionFragment tab = tapMapTab(home);
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        idle();
        assertNull(tab.getChildFragmentManager().findFragmentById(R.id.fragment_container));
        assertEquals(0, ((ViewGroup) tab.requireView().findViewById(R.id.fragment_container)).getChildCount());
    }
}
