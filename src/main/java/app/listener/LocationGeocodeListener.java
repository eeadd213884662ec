/*
 * Receives reverse-geocoding results. It lets the parent GeocodeLogListener handle each one first,
 * then passes any address found to CalculateActivity. MyLocationListener creates a new instance
 * for every location fix.
 */
package app.listener;

import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.valtatec.jlridecar.ui.CalculateActivity;
import geocode.GeocodeLogListener;

 /* 监听高德逆地址编码请求回调, 保存当前位置的地址 */
public final  class LocationGeocodeListener extends GeocodeLogListener {
    public final CalculateActivity activity;

    public LocationGeocodeListener(CalculateActivity activity) {
        super("devtester");
        this.activity = activity;
    }

    @Override
    public final void onRegeocodeSearched(RegeocodeResult regeocodeResult, int resultCode) {
        super.onRegeocodeSearched(regeocodeResult, resultCode);
        // A null result, or one without an address, leaves currentAddress unchanged; resultCode is
        // not checked, only the presence of an address.
        RegeocodeAddress currentLocationResult = regeocodeResult == null ? null : regeocodeResult.getRegeocodeAddress();
        if (currentLocationResult != null) {
            activity.currentAddress.set(currentLocationResult);
        }
    }
}
