package com.google.android.material.tabs;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * The tab indicator interpolator base the app's interpolators extend (R8's name for material's
 * package-private TabIndicatorInterpolator): it sits in material's package so that it can extend
 * that class, and hands TabLayout's offset updates to {@link #b}.
 */
public abstract class a_2 extends TabIndicatorInterpolator {

    /**
     * The bounds the indicator takes under the given tab, relative to the tab layout; empty for a
     * null tab.
     */
    public static RectF a(TabLayout host, View tab) {
        return calculateIndicatorWidthForTab(host, tab);
    }

    /**
     * Moves the indicator between the two tabs; fraction runs from 0 (start tab) to 1 (end tab).
     */
    public abstract void b(TabLayout host, View startView, View endView, float fraction, Drawable indicator);

    @Override
    void updateIndicatorForOffset(TabLayout tabLayout, View startTitle, View endTitle, float offset, Drawable indicator) {
        b(tabLayout, startTitle, endTitle, offset, indicator);
    }
}
