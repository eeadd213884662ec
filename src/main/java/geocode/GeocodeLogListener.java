/*
 * Logs the formatted address from a geocode or reverse-geocode search result under a caller-chosen
 * tag, and does nothing else with the result.
 */
package geocode;

import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;

import app.bellano.Logger2;

public class GeocodeLogListener implements GeocodeSearch.OnGeocodeSearchListener {

    public final String tag;

    public GeocodeLogListener(String tag) {
        this.tag = tag;
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
        // Any failure while reading the result, such as a null result or address, is printed and
        // not rethrown to the search library.
        try {
            Logger2.log(tag, "onRegeocodeSearched: " + regeocodeResult.getRegeocodeAddress().getFormatAddress());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public final void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
        try {
            // An empty address list makes get(0) throw, which lands in the catch below.
            Logger2.log(tag, "onRegeocodeSearched: " + geocodeResult.getGeocodeAddressList().get(0).getFormatAddress());
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
