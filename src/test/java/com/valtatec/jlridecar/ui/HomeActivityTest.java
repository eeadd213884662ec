package com.valtatec.jlridecar.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import com.valtatec.jlridecar.AppStart;
import com.valtatec.jlridecar.service.BleConnectionManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Job 1 of the home shell: three tabs, their fragments added once and shown by tab, kept across a restart. */
public class HomeActivityTest extends AppStart {

    @Test
    public void tabsShowTheirFragmentsAndSurviveARestart() {
        launch();
        clickDialogButton("同意");
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, nextIntent()).setup();
        HomeActivity home = controller.get();
        idle();
        assertNotNull("device service bound", BleConnectionManager.getInstance().service);
        assertEquals(3, home.tabLayout.getTabCount());
        assertTrue(home.fragments.get(0).isVisible());

        tab(home, "我的");
        assertArrayEquals(new int[]{0, 2}, home.tabHistory);
        assertTrue(home.fragments.get(2).isVisible());
        assertFalse(home.fragments.get(0).isVisible());

        controller.recreate();
        home = controller.get();
        idle();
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
