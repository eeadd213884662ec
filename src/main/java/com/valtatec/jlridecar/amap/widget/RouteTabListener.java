/*
 * Turns a tap on a mode tab into a new travel mode on the route bar and recalculates the route.
 * Tab index 0 maps to drive, 1 to ride, 2 to walk and 3 to electric bike; any other index keeps
 * drive. The field is set directly so calculateRoute uses the new mode at once, while the live
 * data update reaches its observer later on the main thread.
 */
package com.valtatec.jlridecar.amap.widget;

import android.util.Log;

import com.flyco.tablayout.listener.OnTabSelectListener;

public final class RouteTabListener implements OnTabSelectListener {

    public final RouteBar routeBar;

    public RouteTabListener(RouteBar routeBar) {
        this.routeBar = routeBar;
    }

    @Override
    public final void onTabSelect(int tabIndex) {
        Log.d("RouteBar", "onTabSelect: " + tabIndex);
        RouteBar.TravelMode tm = RouteBar.TravelMode.DRIVE;
        switch (tabIndex) {
            case 0:
                tm = RouteBar.TravelMode.DRIVE;
                break;

            case 1:
                tm = RouteBar.TravelMode.RIDE;
                break;

            case 2:
                tm = RouteBar.TravelMode.WALK;
                break;

            case 3:
                tm = RouteBar.TravelMode.ELE_BIKE;
                break;
        }
        this.routeBar.travelMode = tm;
        this.routeBar.modeLiveData.postValue(tm);

        // Runs after the field write, so the route is planned for the tab just chosen.
        this.routeBar.calculateRoute();
    }

    @Override
    public final void onTabReselect(int i) {
        Log.d("RouteBar", "onTabReselect: " + i);
    }
}
