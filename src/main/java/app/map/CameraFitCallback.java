/*
 * Camera callback run when the pan to a selected POI finishes. When zoom was requested, it records
 * the current zoom on the controller and then re-fits the camera to the corners of the visible
 * region. The padding is zero on all sides except the last argument, which is 360.
 */
package app.map;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.VisibleRegion;

public final class CameraFitCallback implements AMap.CancelableCallback {

	public final PoiMarkerController controller;
	public final boolean animateZoom;
	public final long durationMs;

	public CameraFitCallback(PoiMarkerController controller, boolean animateZoom) {
		this.controller = controller;
		this.animateZoom = animateZoom;
		// Half of this, 250 ms, is the length of the follow-up fit animation.
		this.durationMs = 500;
	}

	@Override
	public void onFinish() {
		if (!animateZoom) {
			return;
		}

		controller.zoomLevel = controller.map.getCameraPosition().zoom;

		VisibleRegion region = controller.map.getProjection().getVisibleRegion();
		final LatLngBounds.Builder builder = LatLngBounds.builder();
		builder.include(region.latLngBounds.northeast);
		builder.include(region.latLngBounds.southwest);
		controller.map.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(builder.build(), 0, 0, 0, 360),
				durationMs / 2, null);
	}

	@Override
	public void onCancel() {

	}
}
