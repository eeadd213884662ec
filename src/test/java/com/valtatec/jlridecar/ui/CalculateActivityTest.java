package com.valtatec.jlridecar.ui;

import static app.home.MapTabFlow.rowWith;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.AMapNaviStep;
import com.amap.api.navi.model.NaviLatLng;
import com.flyco.tablayout.CommonTabLayout;
import com.valtatec.jlridecar.AppStart;
import com.valtatec.jlridecar.R;

import org.junit.Test;

import java.util.List;

import app.home.MapTabFlow;
import app.vehicle.TravelMode;
import navi.NaviManager;
import route.calculate.DriveCalculateView;
import route.calculate.RouteCalculateView;

/** Job: plan a route from a search result's route button: from my location, by mode, one route selected. */
public class CalculateActivityTest extends AppStart {

    /** The bar's drive tab: its routes planned. */
    static RouteCalculateView drive(CalculateActivity activity) throws InterruptedException {
        click(((ViewGroup) ((ViewGroup) activity.routeBar.findViewById(R.id.tabs)).getChildAt(0)).getChildAt(0));
        idleFor(600);
        await("drive routes", () -> activity.routeLineView.currentMode.getValue() == TravelMode.DRIVE);
        return activity.routeLineView.calculateModels.get(TravelMode.DRIVE);
    }

    static String label(CalculateActivity activity, int id) {
        return ((TextView) activity.routeBar.findViewById(id)).getText().toString();
    }

    static NaviLatLng start() {
        return NaviManager.getInstance().getNavi().getNaviPath().getStartPoint();
    }

    static NaviLatLng end() {
        return NaviManager.getInstance().getNavi().getNaviPath().getEndPoint();
    }

    @Test
    public void plansFromMyLocationByModeAndSwaps() throws Exception {
        CalculateActivity activity = MapTabFlow.planTo(startHome(), "东方明珠", "东方明珠广播电视塔");
        assertEquals("我的位置", label(activity, R.id.label_start));
        assertEquals("东方明珠广播电视塔", label(activity, R.id.label_end));
        RouteCalculateView ride = activity.routeLineView.calculateModels.get(TravelMode.RIDE);
        assertEquals(TravelMode.RIDE, activity.routeLineView.currentMode.getValue());
        assertTrue(ride.routeOverlays.containsKey(ride.selectedRouteId));
        assertEquals(31.2310, start().getLatitude(), 1e-6);   // my location: where the user is

        // the drive tab: several routes, the first selected; its panel's second tab selects another
        RouteCalculateView drive = drive(activity);
        assertTrue(drive.routeOverlays.size() > 1);
        int first = drive.selectedRouteId;
        click(((ViewGroup) drive.view.findViewById(R.id.tabs)).getChildAt(1));
        idleFor(100);
        assertNotEquals(first, drive.selectedRouteId);
        assertEquals(NaviManager.getInstance().getNavi().getNaviPaths().get(drive.selectedRouteId), NaviManager.getInstance().getNavi().getNaviPath());

        // swap: the route is planned back to my location
        NaviLatLng before = end();
        click(activity.routeBar.findViewById(R.id.switchover));
        await("routes back", () -> end() != before);
        assertEquals("东方明珠广播电视塔", label(activity, R.id.label_start));
        assertEquals("我的位置", label(activity, R.id.label_end));
        assertEquals(31.2310, end().getLatitude(), 1e-6);
    }

    @Test
    public void theRideTabShowsTheRideIcon() throws Exception {
        CalculateActivity activity = MapTabFlow.planTo(startHome(), "东方明珠", "东方明珠广播电视塔");
        CommonTabLayout tabs = activity.routeBar.findChildView(R.id.tabs);
        assertEquals("骑行", tabs.getTitleView(1).getText().toString());
        assertEquals(R.drawable.ic_tab_ride, shadowOf(tabs.getIconView(1).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void waypointPickedFromTheBarsSearchIsRoutedThrough() throws Exception {
        CalculateActivity activity = MapTabFlow.planTo(startHome(), "东方明珠", "东方明珠广播电视塔");
        drive(activity);   // waypoints are a drive-mode choice
        click(activity.routeBar.findViewById(R.id.add_way));   // the summary's: a new row before the end
        ViewGroup rows = activity.routeBar.findViewById(R.id.recycler);
        assertEquals(3, rows.getChildCount());
        ((EditText) rows.getChildAt(1).findViewById(R.id.input)).setText("外滩");
        await("the bar's search results", () -> activity.routeBar.<View>findChildView(R.id.search_result).isShown()
                && ((ViewGroup) activity.routeBar.findChildView(R.id.search_result)).getChildCount() > 0);
        RecyclerView results = activity.routeBar.findChildView(R.id.search_result);
        int shown = results.getAdapter().getItemCount();
        results.scrollToPosition(shown - 1);   // one page of results: the list ends, no rows repeat
        idleFor(1000);
        assertEquals(shown, results.getAdapter().getItemCount());
        click(rowWith(activity.routeBar.findChildView(R.id.search_result), R.id.label, "外滩"));
        await("routes through it", () -> NaviManager.getInstance().getNavi().getNaviPath().getWayPoint().size() == 1);
        assertEquals("外滩", label(activity, R.id.label_ways));
        assertEquals(31.240246, NaviManager.getInstance().getNavi().getNaviPath().getWayPoint().get(0).getLatitude(), 1e-6);
        TextView addMore = activity.routeBar.<View>findChildView(R.id.route_menu).findViewById(R.id.add_way);
        assertEquals("添加途经点(还可添加15个)", addMore.getText().toString());   // of 16
        TextView title = findText(activity.routeBar.findChildView(R.id.tabs), "驾车");   // the bar grew: the mode titles in sight
        Rect seen = new Rect();
        assertTrue(title.getGlobalVisibleRect(seen) && seen.height() == title.getHeight());
    }

    /** A drive route's time on its tab: 59 min 45 s rounds up to the hour. */
    @Test
    public void driveTimeRoundsUpToTheHour() {
        AMapNaviStep step = new AMapNaviStep(List.of(), 40000, 3585, 0, "");
        AMapNaviPath path = new AMapNaviPath(1, "", List.of(), List.of(step), null, null, List.of(), 0, 0);
        assertEquals("1时", DriveCalculateView.buildTabItem(1, path).time);
    }
}
