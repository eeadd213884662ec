/*
 * Base for per-mode route panels. It inflates the subclass layout, owns the map of route id to
 * RouteOverLay, and tracks which route is highlighted. Selection comes either from a subclass
 * calling selectRoute or from a polyline click, which resolves the route id and then calls
 * onRouteSelected so the subclass can sync its UI. Attaching the view calls updateRoutes with the
 * current overlays, and detaching calls onViewDetached.
 */
package route.calculate;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Polyline;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.view.RouteOverLay;
import com.valtatec.jlridecar.amap.widget.calculate.CalculateView;

import java.util.HashMap;

import navi.NaviManager;
import app.vehicle.TravelMode;

public abstract class RouteCalculateView implements AMap.OnPolylineClickListener, View.OnAttachStateChangeListener {
    /**
     * Full width, content height, anchored to the bottom when placed in a FrameLayout.
     */
    public final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT,
            Gravity.BOTTOM
    );
    /**
     * Route id of the highlighted overlay; it starts at 0 and is -1 after clearRoutes.
     */
    public int selectedRouteId;
    public final View view;
    public final CalculateHost host;
    public final HashMap<Integer, RouteOverLay> routeOverlays = new HashMap<>();
    public boolean attached = false;

    public RouteCalculateView(Context context, CalculateHost host) {
        this.host = host;
        // getLayoutRes and initView run inside this constructor, before any subclass field
        // initialisers, so overrides must not depend on subclass fields.
        this.view = View.inflate(context, getLayoutRes(), null);
        this.view.addOnAttachStateChangeListener(this);
        initView();
    }

    public final <T extends View> T findView(@IdRes int id) {
        return view.findViewById(id);
    }

    public abstract void initView();
    public abstract @LayoutRes int getLayoutRes();
    public abstract TravelMode getMode();
    public abstract RouteOverLay createRouteOverlay(AMap map, AMapNaviPath path, boolean setPointVisible);

    public final void clearRoutes() {
        for (RouteOverLay overlay : routeOverlays.values()) {
            overlay.destroy();
        }
        routeOverlays.clear();
        selectedRouteId = -1;
    }

    public void onViewDetached() {

    }

    public void onRouteSelected(int index){

    }

    public final void selectRoute(int index) {
        if (!routeOverlays.containsKey(index)) {
            return;
        }

        // The navigation engine is told of the new route only when the host, cast to
        // CalculateView, has a listener; the map styling below runs either way.
        if(((CalculateView) host).listener!=null)
        NaviManager.getInstance().getNavi().selectRouteId(index);

        // Dim the previously selected route and bring the new one to the front
        if (routeOverlays.containsKey(selectedRouteId)) {
            RouteOverLay prevOverlay = routeOverlays.get(selectedRouteId);
            prevOverlay.setTransparency(0.4f);
            prevOverlay.setZindex(-1);
        }

        RouteOverLay currentOverlay = routeOverlays.get(index);
        // If index equals the current selection, the block above dims it first and these lines
        // restore it, so it still ends opaque.
        currentOverlay.setTransparency(1.0f);
        currentOverlay.setZindex(0);

        selectedRouteId = index;
    }

    public abstract void updateRoutes(int selectedRouteId, HashMap<Integer, RouteOverLay> overlays);

    @Override
    public final void onPolylineClick(Polyline polyline) {
        // The first overlay whose polyline ids contain the clicked id wins; clicks on any other
        // polyline are ignored.
        for (int index : routeOverlays.keySet()) {
            RouteOverLay overlay = routeOverlays.get(index);
            if (overlay != null && overlay.getPolylineIdList().contains(polyline.getId())) {
                selectRoute(index);
                onRouteSelected(index);
                return;
            }
        }
    }

    @Override
    public final void onViewAttachedToWindow(View v) {
        attached = true;
        updateRoutes(selectedRouteId, routeOverlays);
    }

    @Override
    public final void onViewDetachedFromWindow(View v) {
        attached = false;
        onViewDetached();
    }
}
