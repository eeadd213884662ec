package com.valtatec.jlridecar.ui;

import static com.valtatec.jlridecar.AppStart.click;
import static com.valtatec.jlridecar.AppStart.clickDialogButton;
import static com.valtatec.jlridecar.AppStart.findText;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import com.valtatec.jlridecar.AppStart;
import com.valtatec.jlridecar.R;
import com.valtatec.jlridecar.service.BleConnectionManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Job 1 of the home shell: three tabs, their fragments added once and shown by tab, kept across a restart. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @BeforeClass
    public static void vendor() throws Exception {
        AppStart.vendor();
    }

    @Test
    public void tabsShowTheirFragmentsAndSurviveARestart() {
        AppStart.endSession();
        AppStart.hostStartUp();
        Application app = RuntimeEnvironment.getApplication();
        AgreeActivity agree = Robolectric.buildActivity(AgreeActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        clickDialogButton("同意");
        Intent intent = shadowOf(agree).getNextStartedActivity();
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        HomeActivity home = controller.get();
        AppStart.idle();
        assertTrue("device service bound", BleConnectionManager.getInstance().service != null);

        click(findText(home.tabLayout, "我的"));
        assertArrayEquals(new int[]{0, 2}, home.tabHistory);
        assertTrue(home.fragments.get(2).isVisible());
        assertFalse(home.fragments.get(0).isVisible());
        // logged out, the settings menu opens the login screen
        shadowOf(home).clickMenuItem(R.id.settings);
        assertEquals(LoginActivity.class.getName(), AppStart.nextScreen(home));

        controller.recreate();
        home = controller.get();
        AppStart.idle();
        assertEquals(2, home.tabLayout.getCurrentTab());
        assertArrayEquals(new int[]{0, 2}, home.tabHistory);
        assertTrue(home.fragments.get(2).isVisible());
        assertFalse(home.fragments.get(1).isVisible());
        int tabFragments = 0;
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            tabFragments += home.fragments.contains(fragment) ? 1 : 0;
        }
        assertEquals("each tab's fragment added once", 3, tabFragments);
        for (int i = 0; i < 3; i++) {
            assertSame(home.fragments.get(i), home.getSupportFragmentManager()
                    .findFragmentByTag(((HomeActivity.TabItem) HomeActivity.TABS.get(i)).fragmentName));
        }
        // keys go to the current tab: "我的" takes none, so back leaves the app
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(home.isFinishing());
    }
}
