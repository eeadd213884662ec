package com.valtatec.jlridecar.ui;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

/**
 * A {@link ViewPager2.OnPageChangeCallback} that selects the tab of the page the pager moved to.
 */
public final class TabPageChangeListener extends ViewPager2.OnPageChangeCallback {
    public final TabLayout tabLayout;

    public TabPageChangeListener(TabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    @Override
    public final void onPageSelected(int position) {
        // Relies on the tab index equalling the page index, which holds because the pager's page
        // count is built from the tab count.
        tabLayout.getTabAt(position).select();
    }

    @Override
    public final void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}
