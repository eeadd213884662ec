/*
 * Shows driving route options as a row of tabs and draws driving overlays on the map. When the
 * view attaches, the base class passes its map of route id to overlay into updateRoutes. That
 * method turns each path into a DriveTabItem, with the selected route placed first. Tapping a tab
 * maps its position back to a route id for selectRoute, and tapping a polyline runs the reverse
 * lookup in onRouteSelected. tabItems ties tab positions to route ids and is rebuilt on every
 * updateRoutes call.
 */
package route.calculate;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.view.RouteOverLay;
import com.valtatec.jlridecar.R;
import com.valtatec.jlridecar.tablayout.CommonViewTabLayout;

import hint.HintClickListener;

import java.util.ArrayList;
import java.util.HashMap;

import playback.ui.BackClickListener;
import navi.support.NaviHelper;
import tabentity.TabItem;
import com.flyco.tablayout.listener.OnTabSelectListener;
import app.vehicle.TravelMode;

public final class DriveCalculateView extends RouteCalculateView implements OnTabSelectListener {
    /**
     * Position i holds the route shown in tab i, and each item's index field is the route id, not
     * the position.
     */
    public final ArrayList<DriveTabItem> tabItems = new ArrayList<>();

    public DriveCalculateView(Context context, CalculateHost host) {
        super(context, host);
    }

    @Override
    public void initView() {
        ((AppCompatButton) findView(R.id.startNavi)).setText("驾车导航");
        findView(R.id.startNavi).setOnClickListener(new HintClickListener(2, this));
        findView(R.id.mockNavi).setOnClickListener(new BackClickListener(3, this));
    }

    @Override
    public int getLayoutRes() {
        return R.layout.view_calculate_drive;
    }

    @Override
    public TravelMode getMode() {
        return TravelMode.DRIVE;
    }

    @Override
    public void updateRoutes(int selectedRouteId, HashMap<Integer, RouteOverLay> overlays) {
        CommonViewTabLayout tabLayout = findView(R.id.tabs);
        // The list is cleared before the early return below, so an empty map leaves it empty while
        // the tab strip keeps its old data.
        tabItems.clear();
        // HashMap key order is unspecified, so apart from the selected route at position 0, tabs
        // follow iteration order rather than route id order. If selectedRouteId is not a key, for
        // example -1 after clearRoutes, no route is put in front.
        for (int index : overlays.keySet()) {
            RouteOverLay overlay = overlays.get(index);
            AMapNaviPath path = overlay.getAMapNaviPath();
            if (index == selectedRouteId) {
                DriveTabItem item = buildTabItem(index, path);
                // Putting the selected route at position 0 is what lets setCurrentTab(0) below
                // highlight it.
                tabItems.add(0, item);
            } else {
                DriveTabItem item = buildTabItem(index, path);
                tabItems.add(item);
            }
        }

        if (tabItems.size() <= 0) {
            return;
        }
        tabLayout.setTabData(tabItems);
        tabLayout.postInvalidate();
        tabLayout.setCurrentTab(0);
        tabLayout.setOnTabSelectListener(this);
        tabLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTabSelect(int position) {
        // The stored route id, not the position, goes to selectRoute, which also ignores ids no
        // longer in the overlay map.
        if (position < tabItems.size()) {
            selectRoute(tabItems.get(position).index);
        }
    }

    @Override
    public void onTabReselect(int position) {
    }

    @Override
    public RouteOverLay createRouteOverlay(AMap aMap, AMapNaviPath path, boolean setPointVisible) {
        Context context = view.getContext();
        RouteOverLay overlay = new RouteOverLay(aMap, path, context);
        //设置路线是否显示实时路况
        overlay.setTrafficLine(true);
        //设置是否有红绿灯
        overlay.setLightsVisible(false);

        // Custom start, end and via-point bitmaps are set only when the markers will be shown;
        // when the flag is false the show calls below hide them anyway.
        if (setPointVisible) {
            //起点的结果图标设置
            overlay.setStartPointBitmap(BitmapDescriptorFactory.fromResource(R.drawable.ic_amap_start).getBitmap());
            //终点的结果图标设置
            overlay.setEndPointBitmap(BitmapDescriptorFactory.fromResource(R.drawable.ic_amap_end).getBitmap());
            //途经点的结果图标设置
            overlay.setWayPointBitmap(BitmapDescriptorFactory.fromResource(R.drawable.ic_amap_passway).getBitmap());
        }

        overlay.showStartMarker(setPointVisible);
        overlay.showEndMarker(setPointVisible);
        overlay.showViaMarker(setPointVisible);

        overlay.showFootFerryMarker(false);
        overlay.showForbiddenMarker(false);
        return overlay;
    }

    /**
     * Resets the strip to tab 0. selectedRouteId is kept, so the next attach rebuilds the list
     * with that route at position 0 and the tab matches the map again.
     */
    @Override
    public void onViewDetached() {
        ((CommonViewTabLayout) findView(R.id.tabs)).setCurrentTab(0);
    }

    @Override
    public void onRouteSelected(int index) {
        // Linear search from route id to tab position. A result of -1 means the id has no tab, and
        // the strip is then left unchanged.
        int find = -1;
        for (int i = 0; i < tabItems.size(); i++) {
            if (index == tabItems.get(i).index) {
                find = i;
                break;
            }
        }
        if (find >= 0) {
            ((CommonViewTabLayout) findView(R.id.tabs)).setCurrentTab(find);
        }
    }

    public static DriveTabItem buildTabItem(int index, AMapNaviPath path) {
        DriveTabItem item = new DriveTabItem(index);
        item.label = path.getLabels();
        String allTime;
        String allLength;
        String allLight;
        String allToll;

        // Splits total seconds into parts. For example, 3725 s gives 62 min 5 s, then 1 h 2 min 5
        // s, so the call is formatDuration(1, 2, 5); under 60 s it is formatDuration(0, 0, s).
        int allTimeSeconds = path.getAllTime();
        if (allTimeSeconds >= 60) {
            int allTimeMinute = allTimeSeconds / 60;
            allTimeSeconds = allTimeSeconds % 60;
            int allTimeHour = 0;
            if (allTimeMinute >= 60) {
                allTimeHour = allTimeMinute / 60;
                allTimeMinute = allTimeMinute % 60;
            }
            allTime = NaviHelper.formatDuration(allTimeHour, allTimeMinute, allTimeSeconds);
        } else {
            allTime = NaviHelper.formatDuration(0, 0, allTimeSeconds);
        }

        int length = path.getAllLength();
        // Under 1000 the metre count is shown as is, so 850 gives "850米".
        if (length < 1000) {
            allLength = length + "米";
        } else {
            // Round to 100 m, then show in kilometres with one decimal
            float k;
            // A remainder strictly above 50 rounds up. For example, 12351 m becomes 124 and then
            // "12.4公里", while 12350 m becomes 123 and then "12.3公里". Because k is a float, 1000 m
            // shows as "1.0公里".
            if (length % 100 > 50) {
                k = (length / 100 + 1);
            } else {
                k = (length / 100);
            }
            allLength = k / 10 + "公里";
        }

        int lightCount = path.getTrafficLightCount();
        // Negative light counts and tolls are clamped to 0 before being turned into text.
        allLight = String.valueOf(lightCount < 0 ? 0 : lightCount);
        int tollCost = path.getTollCost();
        allToll = String.valueOf(tollCost < 0 ? 0 : tollCost);
        item.time = allTime;
        item.length = allLength;
        item.lightCount = allLight;
        item.cost = allToll;
        return item;
    }


    /**
     * Tab model for one driving route; buildTabItem fills the string fields, and the TabItem
     * callbacks write them into the tab view.
     */
    public static final class DriveTabItem implements TabItem {
        public final int index;
        public String label;
        public String time;
        public String length;
        public String lightCount;
        public String cost;

        public DriveTabItem(int index) {
            this.index = index;
        }

        /**
         * The tab view must contain the label, all_time, all_length, all_light and all_cost text
         * views, or findViewById returns null and setText fails.
         */
        @Override
        public void bindTabText(View tab) {
            ((AppCompatTextView) tab.findViewById(R.id.label)).setText(label);
            ((AppCompatTextView) tab.findViewById(R.id.all_time)).setText(time);
            ((AppCompatTextView) tab.findViewById(R.id.all_length)).setText(length);
            ((AppCompatTextView) tab.findViewById(R.id.all_light)).setText(lightCount);
            ((AppCompatTextView) tab.findViewById(R.id.all_cost)).setText(cost);
        }


        /**
         * All five text views switch together between the selected colour and black.
         */
        @Override
        public void updateTabColor(View tab, boolean selected) {
            Context context = tab.getContext();
            ((AppCompatTextView) tab.findViewById(R.id.label))
                    .setTextColor(selected ? context.getColor(R.color.color_tab_selected) : context.getColor(R.color.black));
            ((AppCompatTextView) tab.findViewById(R.id.all_time))
                    .setTextColor(selected ? context.getColor(R.color.color_tab_selected) : context.getColor(R.color.black));
            ((AppCompatTextView) tab.findViewById(R.id.all_length))
                    .setTextColor(selected ? context.getColor(R.color.color_tab_selected) : context.getColor(R.color.black));
            ((AppCompatTextView) tab.findViewById(R.id.all_light))
                    .setTextColor(selected ? context.getColor(R.color.color_tab_selected) : context.getColor(R.color.black));
            ((AppCompatTextView) tab.findViewById(R.id.all_cost))
                    .setTextColor(selected ? context.getColor(R.color.color_tab_selected) : context.getColor(R.color.black));
        }

        /**
         * Only the label turns bold, by setting fake bold on its paint.
         */
        @Override
        public void setTabBold(View tab, boolean bold){
            ((AppCompatTextView) tab.findViewById(R.id.label)).getPaint().setFakeBoldText(bold);
        }

        @Override
        public void onTabReset() {

        }
    }
}
