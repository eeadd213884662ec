package com.valtatec.jlridecar.amap.widget.calculate;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.lifecycle.MutableLiveData;

import com.amap.api.maps.AMap;
import com.valtatec.jlridecar.service.navi.ANavigationService;

import java.util.HashMap;

import app.vehicle.TravelMode;
import route.CalculateViewListener;
import route.calculate.DriveCalculateView;
import route.calculate.RideCalculateView;
import route.calculate.RouteCalculateView;
import route.calculate.WalkCalculateView;

/**
 * Bottom panel of the route screen: one panel per travel mode (drive, ride, walk), the one of the
 * current mode shown. A panel's buttons start navigation of the selected route through
 * calculate.
 */
public class CalculateView extends FrameLayout implements route.calculate.CalculateHost {
    public AMap map;
    public CalculateViewListener listener;
    public final MutableLiveData<TravelMode> currentMode = new MutableLiveData<>();
    public final HashMap<TravelMode, RouteCalculateView> calculateModels = new HashMap<>();

    public CalculateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        RouteCalculateView[] panels = {
                new DriveCalculateView(context, this),
                new RideCalculateView(context, this),
                new WalkCalculateView(context, this)
        };
        for (RouteCalculateView panel : panels) calculateModels.put(panel.getMode(), panel);
        // The panel of the mode whose routes were drawn last is the one shown.
        currentMode.observeForever(mode -> {
            removeAllViews();
            RouteCalculateView panel = mode == null ? null : calculateModels.get(mode);
            if (panel != null) addView(panel.view, panel.layoutParams);
        });
    }

    /**
     * Starts navigating the selected route of the mode: by GPS, or emulated along the route.
     */
    public final void calculate(TravelMode mode, boolean gps) {
        Intent intent = new Intent(getContext(), ANavigationService.class)
                .setAction("com.valtatec.jlridecar.service.navigationService.action.START_NAVI")
                .putExtra("navi_type", gps ? 1 : 2)
                .putExtra("navi_mode", mode.code)
                .putExtra("user_inner_voice", true);
        ANavigationService.startServiceCompat(getContext(), intent, false);
    }
}
