/*
 * Top-level settings screen that sets up the toolbar, links the account, system-update and
 * player-settings rows to their click listeners, and shows the logout row only while the user is
 * logged in. The login state comes from a subscription to UserSession.instance.loginState made in
 * initData and disposed in onDestroy.
 */
package com.valtatec.jlridecar.ui;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.gyf.immersionbar.ImmersionBar;
import com.valtatec.jlridecar.R;

import account.UserSession;
import playback.ui.ActionClickListener;
import permission.ui.BaseToolActivity;
import app.listeners.DialogClickListener;
import app.listeners.RouteClickListener;
import app.listeners.SettingsClickListener;

/**
 * @Title : SettingsActivity.java
 * @Package com.valtatec.jlridecar.ui
 * @Description: 设置
 */
public class SettingsActivity extends BaseToolActivity {


    /**
     * Starts at 5 and is set back to 5 in onPause.
     */
    public int pendingState = 5;
    public static final int NONE = 0;
    public View logoutView;
    private io.reactivex.rxjava3.disposables.Disposable loginStateDisposable;


    @Override
    public final int getLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    public final void initData(Bundle savedInstanceState) {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.navigationBarDarkIcon(true);
        immersionBar.statusBarColor(R.color.white);
        immersionBar.statusBarDarkFont(true);
        immersionBar.titleBar(R.id.toolbar);
        immersionBar.init();
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.settings_label);
        toolbar.setElevation(10F);
        setSupportActionBar(toolbar);
        androidx.appcompat.app.ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setHomeButtonEnabled(true);
        }


        // Runs after setTitle, when the toolbar holds its title TextView, so visible text children
        // such as the title get ActionClickListener with code 2.
        int childCount = toolbar.getChildCount();
        for (int index = 0; index < childCount; index++) {
            View childView = toolbar.getChildAt(index);
            if (childView.getVisibility() != View.VISIBLE) {
                continue;
            }
            if (childView instanceof TextView) {
                childView.setOnClickListener(new ActionClickListener(this, 2));
            }
        }


        setViewClickListener(R.id.account, new RouteClickListener(3, this));

        setViewClickListener(R.id.carSystemUpdate, new SettingsClickListener(2, this));

        setViewClickListener(R.id.playerSettings, new SettingsClickListener(3, this));

        logoutView = findViewById(R.id.logout);
        // Each value must be a Boolean, or the cast throws ClassCastException. False makes the
        // logout row INVISIBLE, which keeps its space in the layout, and true shows it.
        loginStateDisposable = UserSession.instance.loginState.subscribe(new io.reactivex.rxjava3.functions.Consumer() {
            @Override
            public void accept(Object userState) {
                if (!(Boolean) userState) {
                    logoutView.setVisibility(View.INVISIBLE);
                } else {
                    logoutView.setVisibility(View.VISIBLE);
                }
            }

        }, io.reactivex.rxjava3.internal.functions.Functions.ON_ERROR_MISSING, io.reactivex.rxjava3.internal.functions.Functions.EMPTY_ACTION);
        // Logout is done through a DialogClickListener, not directly.
        setViewClickListener(R.id.logout, new DialogClickListener(3, this));
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Every pause puts the value back to 5.
        pendingState = 5;
    }

    @Override
    public void onDestroy() {
        // Disposing before super.onDestroy stops login-state updates from reaching logoutView
        // after the screen is gone; setting the field to null keeps a second call harmless.
        if (loginStateDisposable != null) {
            loginStateDisposable.dispose();
            loginStateDisposable = null;
        }
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int itemID = item.getItemId();
        if (itemID == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
