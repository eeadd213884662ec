/*
 * Shows the movie library as two tabs over a ViewPager2 and asks for storage permission. initData
 * adds the two labelled tabs, then sizes a MovieFragmentPagerAdapter by the tab count. It links
 * tabs and pages in both directions through TabPageChangeListener and PagerTabSelectedListener.
 * The update menu item tells every page listener registered in the adapter to refresh, and each
 * resume asks the connection manager to check the Wi-Fi state.
 */
package com.valtatec.jlridecar.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import app.ride.adapter.MovieFragmentPagerAdapter;

import permission.ui.BaseToolActivity;

import permission.PermissionHelper;
import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.valtatec.jlridecar.R;
import com.valtatec.jlridecar.service.BleConnectionManager;

import java.util.ArrayList;

import permissions.GrantCallback;

public class MoviesListActivity extends BaseToolActivity {

    @Override
    public final int getLayoutId() {
        return R.layout.activity_movies_list;
    }

    @Override
    public final void onResume() {
        super.onResume();
        BleConnectionManager.getInstance().checkWifiStateWhenResume();
    }

    @Override
    public final void initData(Bundle savedInstanceState) {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.navigationBarDarkIcon(true);
        immersionBar.statusBarColor(R.color.white);
        immersionBar.statusBarDarkFont(true);
        immersionBar.titleBar(R.id.movieToolbar);
        immersionBar.init();

        Toolbar toolbar = findViewById(R.id.movieToolbar);
        toolbar.setTitle(R.string.movies_label);
        toolbar.setElevation(10);
        setSupportActionBar(toolbar);

        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }

        TabLayout tabLayout = findViewById(R.id.movieTabLayout);
        // newTab returns a tab already tied to this TabLayout, so parent is set; a null parent
        // throws before any label is applied.
        TabLayout.Tab tab = tabLayout.newTab();
        View tabParent = tab.parent;
        if (tabParent == null) {
            throw new IllegalArgumentException("Tab not attached to a TabLayout");
        }
        CharSequence tabText = tabParent.getResources().getText(R.string.movie_tab_label1);
        // The content description falls back to the label only when none is set and the label is
        // not empty.
        if (TextUtils.isEmpty(tab.getContentDescription()) && !TextUtils.isEmpty(tabText)) {
            tab.view.setContentDescription(tabText);
        }
        tab.setText(tabText);
        TabLayout.TabView tabView = tab.view;
        if (tabView != null) {
            tabView.invalidate();
        }
        // Only the first tab added is selected, because the count is 0 when this tab is added and
        // 1 when the second one is.
        tabLayout.addTab(tab, tabLayout.getTabCount() == 0);
        TabLayout.Tab tab2 = tabLayout.newTab();
        View tabParent2 = tab2.parent;
        if (tabParent2 == null) {
            throw new IllegalArgumentException("Tab not attached to a TabLayout");
        }
        CharSequence tabText2 = tabParent2.getResources().getText(R.string.movie_tab_label2);
        if (TextUtils.isEmpty(tab2.getContentDescription()) && !TextUtils.isEmpty(tabText2)) {
            tab2.view.setContentDescription(tabText2);
        }
        tab2.setText(tabText2);
        TabLayout.TabView tabView2 = tab2.view;
        if (tabView2 != null) {
            tabView2.invalidate();
        }
        tabLayout.addTab(tab2, tabLayout.getTabCount() == 0);
        // FILL makes the two tabs share the layout's full width.
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        ViewPager2 tracksPager = findViewById(R.id.movietabPage);
        // Both tabs are added before this line, so the adapter is built with a page count of 2.
        // Tabs added after it would have no page.
        tracksPager.setAdapter(tracksPagerAdapter = new MovieFragmentPagerAdapter(this,
                tabLayout.getTabCount()));
        // Swiping pages selects the matching tab and tapping a tab moves the pager, which keeps
        // the two in step.
        final ViewPager2.OnPageChangeCallback pageChangeListener = new TabPageChangeListener(tabLayout);
        tracksPager.registerOnPageChangeCallback(pageChangeListener);
        final TabLayout.OnTabSelectedListener selectedListener =
                new PagerTabSelectedListener(tracksPager);
        tabLayout.addOnTabSelectedListener(selectedListener);

        // Requests the permissions in tracks with a rationale about saving videos to the phone.
        // The field is initialized before initData runs.
        PermissionHelper.request(this, this,
                "需要读写文件权限保存视频到您的手机",
                new GrantCallback(7),
                tracks);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_tracks, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.update_tracks:
                // Every page listener registered with the adapter is told to refresh, and nothing
                // happens if no page has registered yet.
                for (MovieFragmentPagerAdapter.PageListener l : tracksPagerAdapter.listeners) {
                    l.onChanged();
                }
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public MovieFragmentPagerAdapter tracksPagerAdapter;
    public final ArrayList tracks = PermissionHelper.storagePermissions();

    public static final int defaultCode = 0;

}
