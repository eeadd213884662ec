package app.home;

import static app.home.MapTabFlow.tapMap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.valtatec.jlridecar.AppStart;
import com.valtatec.jlridecar.R;

import org.junit.Test;

/** Job: a place tapped on the map gets a marker and the card, the camera fits it; a tap elsewhere hides them. */
public class MapPoiTapTest extends AppStart {

    @Test
    public void tapPlaceThenElsewhere() {
        SelectionPanel page = MapTabFlow.openMapPage(startHome(), 31.2310, 121.4750);
        LatLng square = new LatLng(31.232090, 121.475640);   // 人民广场 of the shipped place list
        tapMap(page, square);
        idleFor(2000);
        assertEquals(square, page.markerController.marker.getPosition());
        View card = page.findCachedViewById(R.id.selection_card);
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals("人民广场", ((TextView) page.findCachedViewById(R.id.selection_title)).getText().toString());
        Point onScreen = page.mapView.getMap().getProjection().toScreenLocation(square);
        assertTrue("place above the card", onScreen.y > 0 && onScreen.y < card.getTop() + card.getTranslationY());

        tapMap(page, new LatLng(31.2290, 121.4700));
        idleFor(1000);
        assertNull(page.markerController.marker);
        assertEquals(View.INVISIBLE, card.getVisibility());
    }
}
