package maphost;

import app.mapsearch.MyLocationGeocoder;

/**
 * Lets the shared geocoder reach the map view it reports to: once a location is ready it turns
 * the view's tracking on.
 */
public final class MapHostAdapter implements MyLocationGeocoder.MapHost {
    public final Object owner;

    public MapHostAdapter(Object owner) {
        this.owner = owner;
    }
}
