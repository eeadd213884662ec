/*
 * Handles a tap on a map POI by starting an asynchronous lookup of its id; the result arrives in
 * PoiMarkerController.onPoiItemSearched.
 */
package app.map;

import android.util.Log;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Poi;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.poisearch.PoiSearchV2;

public final class PoiClickListener implements AMap.OnPOIClickListener {

	public final PoiMarkerController controller;

	public PoiClickListener(PoiMarkerController controller) {
		this.controller = controller;
	}

	@Override
	public void onPOIClick(Poi poi) {
		Log.d("d", "onPOIClick: " + poi.getName());

		// The search is built on the first tap and kept on the controller for later taps, with the
		// controller registered as its result listener. A construction failure is rethrown
		// unchecked with its message.
		if (controller.poiSearch == null) {
			try {
				PoiSearchV2.Query query = new PoiSearchV2.Query("", "", null);
				PoiSearchV2.ShowFields fields = new PoiSearchV2.ShowFields(-1);
				query.setShowFields(fields);
				query.setSpecial(true);
				query.setPageSize(30);
				controller.poiSearch = new PoiSearchV2(controller.context, query);
				controller.poiSearch.setOnPoiSearchListener(controller);
			} catch (AMapException e) {
				throw new NullPointerException(e.getLocalizedMessage());
			}
		}
		controller.poiSearch.searchPOIIdAsyn(poi.getPoiId());
	}
}
