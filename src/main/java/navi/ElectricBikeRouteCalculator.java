/*
 * Plans electric-bike routes with AMapNavi.calculateEleBikeRoute, ignoring the waypoint list, and
 * stores its strategy as a TravelStrategy value.
 */
package navi;

import com.amap.api.navi.enums.TravelStrategy;
import com.amap.api.navi.model.NaviPoi;

import app.vehicle.TravelMode;

import java.util.ArrayList;

public final class ElectricBikeRouteCalculator extends RouteCalculator {

    @Override
    public final boolean doCalculate(NaviManager manager, NaviPoi start, NaviPoi end, ArrayList pois, int strategyCalculate) {

        // The int strategy maps back to MULTIPLE only when it equals MULTIPLE's value; any other
        // int falls back to SINGLE.
        return manager.getNavi().calculateEleBikeRoute(start, end, strategyCalculate == TravelStrategy.MULTIPLE.getValue() ? TravelStrategy.MULTIPLE : TravelStrategy.SINGLE);
    }

    public ElectricBikeRouteCalculator(NaviManager manager) {
        super(manager);
    }

    @Override
    public final int defaultStrategy(NaviManager manager) {

        // Starts single-route until updateStrategy(true) is called.
        return TravelStrategy.SINGLE.getValue();
    }

    @Override
    public final TravelMode travelMode() {

        return TravelMode.ELE_BIKE;
    }

    @Override
    public final int strategyFor(NaviManager manager, boolean multipleRoutes) {

        return (multipleRoutes ? TravelStrategy.MULTIPLE : TravelStrategy.SINGLE).getValue();
    }
}
