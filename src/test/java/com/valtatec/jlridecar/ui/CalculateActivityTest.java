package com.valtatec.jlridecar.ui;

import static app.home.MapTabFlow.await;
import static app.home.MapTabFlow.idleFor;
import static app.home.MapTabFlow.rowWith;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.navi.model.NaviLatLng;
import com.valtatec.jlridecar.R;
import com.valtatec.jlridecar.amap.widget.Search.ExpandSearchPanel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.home.MapTabFlow;
import app.vehicle.TravelMode;
import navi.NaviManager;
import route.calculate.RouteCalculateView;

/** Job: plan a route from a search result's route button: from my location, by mode, one route selected. */
@RunWith(RobolectricTestRunner.class)
public class CalculateActivityTest {

    /** Route planning opened from the route button of a tip on the map page's search. */
    public static CalculateActivity planTo(HomeActivity home, String keyword, String place) throws Exception {
        ExpandSearchPanel search = MapTabFlow.openSearch(home);
        ((EditText) search.findView(R.id.edit_address)).setText(keyword);
        MapTabFlow.idle();
        rowWith(search.findView(R.id.recycler), R.id.name, place).findViewById(R.id.route).performClick();
        CalculateActivity activity = (CalculateActivity) MapTabFlow.next((android.app.Activity) search.<View>findView(R.id.edit_address).getContext());
        idleFor(600);
        await("routes", () -> activity.routeLineView.currentMode.getValue() != null);
        return activity;
    }

    static String label(CalculateActivity activity, int id) {
        return ((TextView) activity.routeBar.findViewById(id)).getText().toString();
    }

    @Test
    public void plansFromMyLocationByModeAndSwaps() throws Exception {
        CalculateActivity activity = planTo(MapTabFlow.openHome(), "东方明珠", "东方明珠广播电视塔");
        assertEquals("我的位置", label(activity, R.id.label_start));
        assertEquals("东方明珠广播电视塔", label(activity, R.id.label_end));
        RouteCalculateView ride = activity.routeLineView.calculateModels.get(TravelMode.RIDE);
        assertEquals(TravelMode.RIDE, activity.routeLineView.currentMode.getValue());
        assertTrue(ride.routeOverlays.containsKey(ride.selectedRouteId));
        NaviLatLng from = NaviManager.getInstance().getNavi().getNaviPath().getStartPoint();
        assertEquals(31.2310, from.getLatitude(), 0.002);   // my location: its address's street point

        // the drive tab: several routes, the first selected; its panel's second tab selects another
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.routeBar.findViewById(R.id.tabs)).getChildAt(0);
        tabs.getChildAt(0).performClick();
        idleFor(600);
        await("drive routes", () -> activity.routeLineView.currentMode.getValue() == TravelMode.DRIVE);
        RouteCalculateView drive = activity.routeLineView.calculateModels.get(TravelMode.DRIVE);
        assertTrue(drive.routeOverlays.size() > 1);
        int first = drive.selectedRouteId;
        ((ViewGroup) drive.view.findViewById(R.id.tabs)).getChildAt(1).performClick();
        idleFor(100);
        assertNotEquals(first, drive.selectedRouteId);
        assertEquals(NaviManager.getInstance().getNavi().getNaviPaths().get(drive.selectedRouteId), NaviManager.getInstance().getNavi().getNaviPath());

        // swap: the route is planned back to my location
        NaviLatLng before = NaviManager.getInstance().getNavi().getNaviPath().getEndPoint();
        activity.routeBar.findViewById(R.id.switchover).performClick();
        idleFor(600);
        await("routes back", () -> NaviManager.getInstance().getNavi().getNaviPath().getEndPoint() != before);
        assertEquals("东方明珠广播电视塔", label(activity, R.id.label_start));
        assertEquals("我的位置", label(activity, R.id.label_end));
        NaviLatLng to = NaviManager.getInstance().getNavi().getNaviPath().getEndPoint();
        assertEquals(31.2310, to.getLatitude(), 0.002);
    }

    @Test
    public void waypointPickedFromTheBarsSearchIsRoutedThrough() throws Exception {
        CalculateActivity activity = planTo(MapTabFlow.openHome(), "东方明珠", "东方明珠广播电视塔");
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.routeBar.findViewById(R.id.tabs)).getChildAt(0);
        tabs.getChildAt(0).performClick();   // waypoints are a drive-mode choice
        idleFor(600);
        await("drive routes", () -> activity.routeLineView.currentMode.getValue() == TravelMode.DRIVE);

        activity.routeBar.findViewById(R.id.add_way).performClick();   // the summary's: a new row before the end
        MapTabFlow.idle();
        ViewGroup rows = activity.routeBar.findViewById(R.id.recycler);
        assertEquals(3, rows.getChildCount());
        ((EditText) rows.getChildAt(1).findViewById(R.id.input)).setText("外滩");
        idleFor(600);
        await("the bar's search results", () -> activity.routeBar.<View>findChildView(R.id.search_result).isShown()
                && ((ViewGroup) activity.routeBar.findChildView(R.id.search_result)).getChildCount() > 0);
        rowWith(activity.routeBar.findChildView(R.id.search_result), R.id.label, "外滩").performClick();
        idleFor(600);
        await("routes through it", () -> NaviManager.getInstance().getNavi().getNaviPath().getWayPoint().size() == 1);
        assertEquals("外滩", label(activity, R.id.label_ways));
        assertEquals(31.240246, NaviManager.getInstance().getNavi().getNaviPath().getWayPoint().get(0).getLatitude(), 1e-6);
        TextView addMore = activity.routeBar.<View>findChildView(R.id.route_menu).findViewById(R.id.add_way);
        assertEquals("添加途经点(还可添加15个)", addMore.getText().toString());   // of 16
    }
}
