/*
 * Plans ride routes through AMapNavi.calculateRideRoute. Waypoints are ignored, and the strategy
 * holds either TravelStrategy.SINGLE's or MULTIPLE's value.
 */
package navi;

import com.amap.api.navi.enums.TravelStrategy;
import com.amap.api.navi.model.NaviPoi;

import app.vehicle.TravelMode;

import java.util.ArrayList;

public final class RideRouteCalculator extends RouteCalculator {

    @Override
    public final boolean doCalculate(NaviManager manager, NaviPoi start, NaviPoi end, ArrayList pois, int strategy) {

        // Only an exact MULTIPLE value requests several routes; every other int is sent as SINGLE.
        return manager.getNavi().calculateRideRoute(start, end, strategy == TravelStrategy.MULTIPLE.getValue() ? TravelStrategy.MULTIPLE : TravelStrategy.SINGLE);
    }

    public RideRouteCalculator(NaviManager manager) {
        super(manager);
    }

    @Override
    public final int defaultStrategy(NaviManager manager) {

        return TravelStrategy.SINGLE.getValue();
    }

    @Override
    public final TravelMode travelMode() {

        return TravelMode.RIDE;
    }

    @Override
    public final int strategyFor(NaviManager manager, boolean multipleRoutes) {

        // updateStrategy stores this, so the choice applies from the next calculate.
        return (multipleRoutes ? TravelStrategy.MULTIPLE : TravelStrategy.SINGLE).getValue();
    }
}
