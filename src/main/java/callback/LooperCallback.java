package callback;

import android.os.Handler;
import android.os.Message;

import com.amap.api.maps.model.MyLocationStyle;
import com.valtatec.jlridecar.amap.widget.AMapView;

/**
 * The map view's tracking messages. Integer.MIN_VALUE stops following the location: the
 * location keeps showing, but the camera no longer moves with it.
 */
public final class LooperCallback implements Handler.Callback {
    public final AMapView mapView;

    public LooperCallback(AMapView mapView) {
        this.mapView = mapView;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == Integer.MIN_VALUE) {
            mapView.applyLocationStyle(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER);
            return true;
        }
        return false;
    }
}
