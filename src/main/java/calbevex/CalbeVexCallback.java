/*
 * Handles the HTTP response for a car's remote status. A non-null status updates the lock label
 * and battery on the fragment behind the CarInfoRefresher, but only when the car held by
 * BleConnectionManager has the refresher's car identifier; otherwise it hides them. If both
 * coordinates are present, an asynchronous AMap reverse-geocode lookup starts and
 * RegeocodeListener ends the refresh. A null response, missing coordinates, a geocoder setup
 * exception, a failure or an error end the refresh here.
 */
package calbevex;

import android.content.Context;
import android.view.View;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.valtatec.commonNet.model.BaseCodable;
import com.valtatec.commonNet.model.response.CarInfoResponse;
import com.valtatec.commonNet.model.response.RemoteCalbeVexResponse;
import com.valtatec.jlridecar.service.BleConnectionManager;

import java.util.ArrayList;

import app.home.CarInfoRefresher;
import app.callback.HttpCallback;
import com.androidnetworking.error.ANError;

public final class CalbeVexCallback implements HttpCallback {
    public final Context context;
    public final RefreshCallback view;

    @Override
    public final void onListSuccess(ArrayList arrayList) {
    }

    @Override
    public final void onSuccess(BaseCodable baseCodable) {
        RemoteCalbeVexResponse remoteCalbeVexResponse = (RemoteCalbeVexResponse) baseCodable;
        // Skipped when the response or its status is null; the location part below still runs.
        if (!(remoteCalbeVexResponse == null || remoteCalbeVexResponse.getStatus() == null)) {
            CarInfoRefresher carInfoRefresher = (CarInfoRefresher) this.view;
            CarInfoResponse carInfoResponse = BleConnectionManager.getInstance().getCarInfo();
            // Status from a car other than the connected one is not shown. A null car or a null
            // identifier counts as no match.
            if (carInfoResponse != null && carInfoResponse.getCarIdentify() != null
                    && carInfoResponse.getCarIdentify().equals(carInfoRefresher.carInfo.getCarIdentify())) {
                carInfoRefresher.fragment.vehicleStatusText.setVisibility(View.VISIBLE);
                // Status 0 and status 1 each get their own fixed label, and any other value gets a
                // third label.
                if (remoteCalbeVexResponse.getStatus().intValue() == 0) {
                    carInfoRefresher.fragment.vehicleStatusText.setText("已上锁");
                } else if (remoteCalbeVexResponse.getStatus().intValue() == 1) {
                    carInfoRefresher.fragment.vehicleStatusText.setText("已解锁");
                } else {
                    carInfoRefresher.fragment.vehicleStatusText.setText("车辆状态未知");
                }
                carInfoRefresher.fragment.updateBatteryInfo(remoteCalbeVexResponse.getBat());
            } else {
                // A battery value of -1 is passed when the car does not match.
                carInfoRefresher.fragment.vehicleStatusText.setVisibility(View.INVISIBLE);
                carInfoRefresher.fragment.updateBatteryInfo((byte) -1);
            }
        }
        if (remoteCalbeVexResponse == null || remoteCalbeVexResponse.getGlat() == null || remoteCalbeVexResponse.getGlot() == null) {
            this.view.finishRefresh();
            return;
        }
        LatLonPoint latLonPoint = new LatLonPoint(remoteCalbeVexResponse.getGlat().doubleValue(), remoteCalbeVexResponse.getGlot().doubleValue());
        try {
            GeocodeSearch geocodeSearch = new GeocodeSearch(this.context);
            geocodeSearch.setOnGeocodeSearchListener(new RegeocodeListener(this, latLonPoint));
            // The lookup searches around the point with a radius of 200 and treats the coordinates
            // as the "autonavi" type; the result arrives later in RegeocodeListener.
            geocodeSearch.getFromLocationAsyn(new RegeocodeQuery(latLonPoint, 200.0f, "autonavi"));
        } catch (AMapException e) {
            e.printStackTrace();
            this.view.finishRefresh();
        }
    }

    public CalbeVexCallback(CarInfoRefresher carInfoRefresher, Context context) {
        this.view = carInfoRefresher;
        this.context = context;
    }

    @Override
    public final void onFailure(String str) {
        this.view.finishRefresh();
    }

    @Override
    public final void onError(ANError httpError) {
        this.view.finishRefresh();
    }
}
