/*
 * Shows the AMap navigation view and stops navigation when the user leaves it. initData creates
 * the view, sets its lock-on options and subscribes to the static finishSignal. Each lifecycle
 * step is forwarded to the view, and onDestroy disposes the subscription before destroying the
 * view. Back press and the view's cancel button both send the STOP_NAVI action to
 * ANavigationService and finish, while the other view callbacks only log.
 */
package com.valtatec.jlridecar.ui;

import android.content.Intent;
import android.os.Bundle;

import app.func.ValueConsumer;
import app.bellano.Logger2;

import permission.ui.BaseActivity;

import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewListener;
import com.amap.api.navi.AMapNaviViewOptions;
import com.valtatec.jlridecar.R;
import com.valtatec.jlridecar.service.navi.ANavigationService;


import java.lang.ref.WeakReference;


import observable.ObservableValue;

public class NavigationActivity extends BaseActivity implements AMapNaviViewListener {
    @Override
    public final int getLayoutId() {
        return R.layout.activity_navigation;
    }

    @Override
    public final void onBackPressed() {
        Intent intent = new Intent(this, ANavigationService.class);
        intent.setAction("com.valtatec.jlridecar.service.navigationService.action.STOP_NAVI");
        // The service is told to stop before the screen closes, and finish takes the place of the
        // default back handling.
        ANavigationService.startServiceCompat(this, intent, false);

        finish();
    }

    /**
     * Static, so code outside this activity can close the screen by publishing true to it.
     */
    public static ObservableValue<Boolean> finishSignal = new ObservableValue<>();
    private io.reactivex.rxjava3.disposables.Disposable finishSubscription;

    @Override
    public final void initData(Bundle savedInstanceState) {
        naviView = findViewById(R.id.navi_view);
        // The map view is given the saved state first, before its listener and options are set.
        naviView.onCreate(savedInstanceState);
        naviView.setAMapNaviViewListener(this);

        // Lock onto the car automatically, 5 s after the map was moved
        WeakReference<AMapNaviView> reference = new WeakReference<>(naviView);
        AMapNaviViewOptions viewOptions = reference.get().getViewOptions();
        viewOptions.setAutoLockCar(true);
        viewOptions.setLockMapDelayed(5000L);
        reference.get().setViewOptions(viewOptions);

        // Close the screen once true is published
        finishSubscription = finishSignal.subscribe(new ValueConsumer() {
            @Override
            public final void accept(Object flag) {
                // false leaves the screen open, and a null value would fail when unboxed.
                if ((Boolean) flag) {
                    NavigationActivity.this.finish();
                }
            }
        }, io.reactivex.rxjava3.internal.functions.Functions.ON_ERROR_MISSING, io.reactivex.rxjava3.internal.functions.Functions.EMPTY_ACTION);
    }

    @Override
    public final void onResume() {
        super.onResume();
        naviView.onResume();
    }

    @Override
    public final void onPause() {
        super.onPause();
        naviView.onPause();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // The map view writes its state into the bundle before the superclass saves it.
        naviView.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The consumer refers to this activity. Disposing ends the subscription, so a later true
        // no longer calls finish on a destroyed screen.
        finishSubscription.dispose();
        naviView.onDestroy();
    }

    @Override
    public void onNaviSetting() {
        Logger2.log("dev_naving", "onNaviSetting: ");
    }

    @Override
    public void onNaviCancel() {
        Logger2.log("dev_naving", "onNaviCancel: ");
        // Cancel from the map view takes the same stop-and-finish path as onBackPressed.
        Intent intent = new Intent(this, ANavigationService.class);
        intent.setAction("com.valtatec.jlridecar.service.navigationService.action.STOP_NAVI");
        ANavigationService.startServiceCompat(this, intent, false);
        finish();
    }

    @Override
    public boolean onNaviBackClick() {
        Logger2.log("dev_naving", "onNaviBackClick: ");
        return false;
    }

    @Override
    public void onNaviMapMode(int i) {
        Logger2.log("dev_naving", "onNaviMapMode: ");
    }

    @Override
    public void onNaviTurnClick() {
        Logger2.log("dev_naving", "onNaviTurnClick: ");
    }

    @Override
    public void onNextRoadClick() {
        Logger2.log("dev_naving", "onNextRoadClick: ");
    }

    @Override
    public void onScanViewButtonClick() {
        Logger2.log("dev_naving", "onScanViewButtonClick: ");
    }

    @Override
    public void onLockMap(boolean b) {
        Logger2.log("dev_naving", "onLockMap: " + b);
    }

    @Override
    public void onNaviViewLoaded() {
        Logger2.log("dev_naving", "onNaviViewLoaded: ");
    }

    @Override
    public void onMapTypeChanged(int i) {
        Logger2.log("dev_naving", "onMapTypeChanged: " + i);
    }

    @Override
    public void onNaviViewShowMode(int i) {
        Logger2.log("dev_naving", "onNaviViewShowMode: " + i);
    }

    public AMapNaviView naviView;
}
