package com.valtatec.jlridecar.ui;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

/**
 * A {@link ViewPager2.e_2} that selects the tab of the page the pager moved to.
 */
public final class TabPageChangeListener extends ViewPager2.e_2 {
    public final TabLayout tabLayout;

    public TabPageChangeListener(TabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    @Override
    public final void c(int position) {
        // Relies on the tab index equalling the page index, which holds because the pager's page
        // count is built from the tab count.
        tabLayout.g(position).a();
    }

    @Override
    public final void b(int position, int offsetPixels, float offset) {
    }

    @Override
    public final void a(int state) {
    }
}
