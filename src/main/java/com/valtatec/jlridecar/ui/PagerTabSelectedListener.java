package com.valtatec.jlridecar.ui;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

/**
 * A {@link TabLayout.d_2} that moves the {@link ViewPager2} to the tab selected
 * in the {@link TabLayout}.
 */
public final class PagerTabSelectedListener implements TabLayout.d_2 {
    public final ViewPager2 pager;

    public PagerTabSelectedListener(ViewPager2 pager) {
        this.pager = pager;
    }

    @Override
    public final void b(TabLayout.g_2 tab) {
        // The page index comes straight from the tab, so tabs and pages must keep the same order
        // and count.
        pager.setCurrentItem(tab.d);
    }

    @Override
    public final void a() {
    }

    @Override
    public final void c() {
    }

}
