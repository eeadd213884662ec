/*
 * Tracks one selected map POI and owns its marker, the POI search and the link to the selection
 * panel. PoiClickListener's lookup result lands in onPoiItemSearched. There, a found item moves or
 * creates the marker, is stored in selectedPoi, and shows the panel or recentres the camera. A
 * null item clears all of this, as MapClickListener does. Camera moves keep the marker rotated
 * against the map bearing.
 */
package app.map;

import android.content.Context;
import android.util.Log;

import androidx.cardview.widget.CardView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItemV2;
import com.amap.api.services.poisearch.PoiResultV2;
import com.amap.api.services.poisearch.PoiSearchV2;
import com.valtatec.jlridecar.R;

import app.home.SelectionPanel;
import tasks.SelectionTask;

/**
 * On POI selected --> Create marker at selected poi and show the selection panel
 * On Map clicked or empty search result --> Remove marker and hide the selection panel
 * */
public final class PoiMarkerController implements PoiSearchV2.OnPoiSearchListener, AMap.OnCameraChangeListener {

	public final Context context;
	public final AMap map;
	public final BitmapDescriptor markerIcon;

	// POI marker elements
	public PoiItemV2 selectedPoi;
	/**
	 * Null when no marker exists; a non-null marker may already be removed, which is checked
	 * before reuse.
	 */
	public Marker marker;

	/**
	 * Written by CameraFitCallback after a zoom-enabled pan finishes.
	 */
	public float zoomLevel;

	// Item search elements
	public PoiSearchV2 poiSearch;

	// Events of this controller
	public interface SelectionListener {
	}

	/**
	 * Must be a SelectionPanel when set, since every use casts it to one.
	 */
	public SelectionListener listener;

	public PoiMarkerController(Context context, AMap map) {
		this.context = context;
		this.map = map;
		this.markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.ic_selection_poi);
		map.addOnCameraChangeListener(this);
		map.addOnPOIClickListener(new PoiClickListener(this));
		map.addOnMapClickListener(new MapClickListener(this));
	}

	@Override
	public void onPoiSearched(PoiResultV2 poiResultV2, int i) {
		// Not used
	}

	@Override
	public void onPoiItemSearched(PoiItemV2 poiItem, int i) {
		Log.d("d", "onPoiItemSearched: " + poiItem);

		// A null result is handled like a bare map tap: the panel is hidden, and the selection and
		// marker are cleared.
		if (poiItem == null) {
			if (listener != null) {
				SelectionPanel panel = (SelectionPanel) listener;
				if (panel.shown.compareAndSet(true, false)) {
					panel.hideAnimator.start();
				}
			}

			selectedPoi = null;

			if (marker != null) {
				marker.remove();
				marker = null;
			}

			return;
		}

		// Re-selecting the same POI returns early, skipping the marker and panel updates.
		if (poiItem.equals(selectedPoi))
			return;

		final LatLonPoint latLonPoint = poiItem.getLatLonPoint();
		LatLng latLng = new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());

		// An existing, unremoved marker is moved and reset in place rather than added again.
		if (marker != null && !marker.isRemoved()) {
			marker.setPosition(latLng);
			marker.setTitle(poiItem.getTitle());
			marker.setSnippet("DefaultMarker");
			marker.setDraggable(false);
			marker.setVisible(true);
			marker.setFlat(true);
			marker.setRotateAngle(360 - map.getCameraPosition().bearing);
		} else {
			marker = map.addMarker(new MarkerOptions()
					.position(latLng)
					.icon(markerIcon)
					.title(poiItem.getTitle())
					.snippet("DefaultMarker")
					.draggable(false)
					.visible(true)
					.setFlat(true)
					.rotateAngle(360 - map.getCameraPosition().bearing));
		}

		selectedPoi = poiItem;

		if (listener != null) {
			SelectionPanel panel = (SelectionPanel) listener;
			((CardView) panel.findCachedViewById(R.id.selection_card)).post(new SelectionTask(panel, 4, poiItem));
			// The first selection shows the panel; if the panel was already shown, the camera is
			// panned to the new POI instead, without the zoom fit.
			if (panel.shown.compareAndSet(false, true)) {
				panel.showAnimator.start();
			} else {
				panel.markerController.animateToSelected(false);
			}
		}
	}

	/**
	 * Does nothing when no POI is selected. With true it pans in 250 ms and its callback then fits
	 * the visible region over another 250 ms. With false it pans in 500 ms and the callback does
	 * nothing on finish.
	 */
	public void animateToSelected(boolean legallyZoomed) {
		if (selectedPoi != null) {
			LatLng latLng = new LatLng(selectedPoi.getLatLonPoint().getLatitude(),
					selectedPoi.getLatLonPoint().getLongitude());
			map.animateCamera(CameraUpdateFactory.newLatLng(latLng), legallyZoomed ? 250 : 500,
					new CameraFitCallback(this, legallyZoomed));
		}
	}

	@Override
	public void onCameraChangeFinish(CameraPosition cameraPosition) {
		Log.d("d", "onCameraChangeFinish: ");
	}

	@Override
	public void onCameraChange(CameraPosition cameraPosition) {
		Log.d("d", "onCameraChange: " + cameraPosition.bearing);

		// Keeps the marker angle at 360 minus bearing on every camera move, e.g. bearing 30 gives
		// 330.
		if (marker != null && !marker.isRemoved()) {
			marker.setRotateAngle(360 - cameraPosition.bearing);
		}
	}

}
