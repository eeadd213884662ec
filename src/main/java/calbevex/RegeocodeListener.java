/*
 * Receives the result of the reverse-geocode lookup that CalbeVexCallback starts. On success it
 * stops the refresh indicator and shows the address and point on the fragment's car location view.
 * A failed code, a null result or a missing address calls finishRefresh instead. Forward geocode
 * results are ignored.
 */
package calbevex;

import android.view.View;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeResult;

import app.home.CarInfoRefresher;

public final class RegeocodeListener implements GeocodeSearch.OnGeocodeSearchListener {
    public final CalbeVexCallback owner;
    public final LatLonPoint point;

    @Override
    public final void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
    }

    @Override
    public final void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
        // Any code other than CODE_AMAP_SUCCESS, or a null result, is handled the same as an
        // address that was not found.
        RegeocodeAddress regeocodeAddress = (i != AMapException.CODE_AMAP_SUCCESS || regeocodeResult == null)
                ? null : regeocodeResult.getRegeocodeAddress();
        if (regeocodeAddress == null || regeocodeAddress.getFormatAddress() == null) {
            owner.view.finishRefresh();
            return;
        }
        AddressInfo addressInfo = new AddressInfo();
        addressInfo.point = point;
        addressInfo.formatAddress = regeocodeAddress.getFormatAddress();
        CarInfoRefresher carInfoRefresher = (CarInfoRefresher) owner.view;
        // On success the refresh indicator is stopped through refreshLayout directly rather than
        // through finishRefresh.
        carInfoRefresher.fragment.refreshLayout.setRefreshing(false);
        carInfoRefresher.fragment.carLocationView.setVisibility(View.VISIBLE);
        carInfoRefresher.fragment.carLocationView.setAddressInfo(addressInfo);
    }

    public RegeocodeListener(CalbeVexCallback calbeVexCallback, LatLonPoint latLonPoint) {
        this.owner = calbeVexCallback;
        this.point = latLonPoint;
    }
}
