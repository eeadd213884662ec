package app.home;

import static app.home.MapTabFlow.fix;
import static org.junit.Assert.assertEquals;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.CameraPosition;
import com.valtatec.jlridecar.AppStart;

import org.junit.Test;

import app.mapsearch.MyLocationGeocoder;

/** Job: my location on the map: the fix gives the city code of later searches; the button follows or not. */
public class MyLocationTest extends AppStart {

    @Test
    public void fixIsGeocodedAndTheButtonTogglesFollowing() {
        SelectionPanel page = MapTabFlow.openMapPage(startHome(), 39.9087, 116.3975);
        AMap map = page.mapView.getMap();
        assertEquals("010", MyLocationGeocoder.SingletonHolder.instance.getCityCode());
        CameraPosition camera = map.getCameraPosition();
        assertEquals(39.9087, camera.target.latitude, 1e-6);
        assertEquals(16.8f, camera.zoom, 1e-3);

        click(page.my_location_bg());   // stops following
        fix(39.9160, 116.3970);
        assertEquals(39.9087, map.getCameraPosition().target.latitude, 1e-6);

        click(page.my_location_bg());   // follows again: back to the latest fix
        assertEquals(39.9160, map.getCameraPosition().target.latitude, 1e-6);
        fix(39.9200, 116.3990);
        assertEquals(39.9200, map.getCameraPosition().target.latitude, 1e-6);
    }
}
