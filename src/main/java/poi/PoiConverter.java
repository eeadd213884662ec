package poi;

import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.model.NaviPoi;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.RegeocodeAddress;

import model.RouteNode;

/**
 * Turns route points into the navigation engine's points.
 */
public final class PoiConverter {
    private PoiConverter() {
    }

    public static NaviPoi createPoi(String name, LatLonPoint point, String poiId) {
        return new NaviPoi(name, new LatLng(point.getLatitude(), point.getLongitude()), poiId);
    }

    /**
     * A place node becomes its place. The user's own position (type 0) becomes the current
     * address, placed at its street number's point; null when there is no node, no location or
     * no address.
     */
    public static NaviPoi createPoiFromAddress(RouteNode node, RegeocodeAddress address) {
        if (node == null) return null;
        if (node.type != RouteNode.TYPE_MY_LOCATION) {
            if (node.location == null) return null;
            return createPoi(node.location.name, new LatLonPoint(node.location.latitude, node.location.longitude), node.location.poiId);
        }
        if (node.location != null) {
            return createPoi(node.getDisplayName(), new LatLonPoint(node.location.latitude, node.location.longitude), "");
        }
        if (address == null || address.getStreetNumber() == null || address.getStreetNumber().getLatLonPoint() == null) return null;
        return createPoi(address.getFormatAddress(), address.getStreetNumber().getLatLonPoint(), "");
    }
}
