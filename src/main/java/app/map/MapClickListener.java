/*
 * Handles a tap on bare map: it hides the selection panel if showing, clears the selected POI and
 * removes its marker.
 */
package app.map;

import android.util.Log;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;

import app.home.SelectionPanel;

public final class MapClickListener implements AMap.OnMapClickListener {

	public final PoiMarkerController controller;

	public MapClickListener(PoiMarkerController controller) {
		this.controller = controller;
	}

	@Override
	public void onMapClick(LatLng latLng) {
		Log.d("d", "onMapClick: " + latLng.toString());

		if (controller.listener != null) {
			SelectionPanel panel = (SelectionPanel) controller.listener;
			// compareAndSet starts the hide animation only on the shown-to-hidden change, so
			// repeated taps do not restart it.
			if (panel.shown.compareAndSet(true, false)) {
				panel.hideAnimator.start();
			}
		}

		controller.selectedPoi = null;

		if (controller.marker != null) {
			controller.marker.remove();
			controller.marker = null;
		}
	}
}
