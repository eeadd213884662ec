/*
 * Walking variant of the route panel. It sets the button label and two click listeners, uses the
 * walk layout, and builds overlays with traffic colouring and lights turned off. There is no tab
 * list, so updateRoutes is empty, and attaching only sets the base class flag.
 */
package route.calculate;

import android.content.Context;

import androidx.appcompat.widget.AppCompatButton;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.view.RouteOverLay;
import com.valtatec.jlridecar.R;

import java.util.HashMap;

import app.listeners.DialogClickListener;
import app.listeners.SettingsClickListener;
import app.vehicle.TravelMode;

public final class WalkCalculateView extends RouteCalculateView {
    public WalkCalculateView(Context context, CalculateHost host) {
        super(context, host);
    }

    @Override
    public void initView() {
        ((AppCompatButton) findView(R.id.startNavi)).setText("步行导航");

        findView(R.id.startNavi).setOnClickListener(new SettingsClickListener(1, this));
        findView(R.id.mockNavi).setOnClickListener(new DialogClickListener(1, this));
    }

    @Override
    public int getLayoutRes() {
        return R.layout.view_calculate_walk;
    }

    @Override
    public TravelMode getMode() {
        return TravelMode.WALK;
    }

    @Override
    public void updateRoutes(int selectedRoute, HashMap<Integer, RouteOverLay> overlays) {
    }

    @Override
    public RouteOverLay createRouteOverlay(AMap aMap, AMapNaviPath path, boolean setPointVisible) {
        Context context = view.getContext();
        RouteOverLay overlay = new RouteOverLay(aMap, path, context);
        // Walking overlays show neither traffic colouring nor traffic lights.
        overlay.setTrafficLine(false);
        overlay.setLightsVisible(false);

        // Start and end icons are replaced only when markers are visible; no via-point bitmap is
        // set here.
        if (setPointVisible) {
            //起点的结果图标设置
            overlay.setStartPointBitmap(BitmapDescriptorFactory.fromResource(R.drawable.ic_amap_start).getBitmap());
            //终点的结果图标设置
            overlay.setEndPointBitmap(BitmapDescriptorFactory.fromResource(R.drawable.ic_amap_end).getBitmap());
        }

        overlay.showStartMarker(setPointVisible);
        overlay.showEndMarker(setPointVisible);
        // The route start and end follow the same visibility flag as the markers, so one argument
        // shows or hides all four.
        overlay.showRouteStart(setPointVisible);
        overlay.showRouteEnd(setPointVisible);
        return overlay;
    }
}
