package com.valtatec.jlridecar.ui;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

/**
 * A {@link TabLayout.OnTabSelectedListener} that moves the {@link ViewPager2} to the tab selected
 * in the {@link TabLayout}.
 */
public final class PagerTabSelectedListener implements TabLayout.OnTabSelectedListener {
    public final ViewPager2 pager;

    public PagerTabSelectedListener(ViewPager2 pager) {
        this.pager = pager;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        // The page index comes straight from the tab, so tabs and pages must keep the same order
        // and count.
        pager.setCurrentItem(tab.getPosition());
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }

}
