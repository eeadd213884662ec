/*
 * Plans car routes through AMapNavi.calculateDriveRoute; this is the only calculator that passes
 * the waypoint list on. Its strategy is an int built by strategyConvert.
 */
package navi;

import com.amap.api.navi.model.NaviPoi;

import app.vehicle.TravelMode;

import java.util.ArrayList;

public final class DriveRouteCalculator extends RouteCalculator {

    @Override
    public final boolean doCalculate(NaviManager manager, NaviPoi start, NaviPoi end, ArrayList pois, int strategy) {

        return manager.getNavi().calculateDriveRoute(start, end, pois, strategy);
    }

    public DriveRouteCalculator(NaviManager manager) {
        super(manager);
    }

    @Override
    public final int defaultStrategy(NaviManager manager) {

        // Uses the same flags as strategyFor, with the last one (the multiple-route choice) fixed
        // to true, so drive starts in multiple-route mode.
        return manager.getNavi().strategyConvert(false, false, false, true, true);
    }

    @Override
    public final TravelMode travelMode() {

        return TravelMode.DRIVE;
    }

    @Override
    public final int strategyFor(NaviManager manager, boolean multipleRoutes) {

        return manager.getNavi().strategyConvert(false, false, false, true, multipleRoutes);
    }
}
