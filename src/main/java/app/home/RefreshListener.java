/*
 * Pull-to-refresh handler that sends the same car-list request refreshCarList sends when logged
 * in: MYCARLIST with a new SendListCarModel, with the reply passed through CarListCallback into
 * CurrentCarStore and a CarListRefresher bound to the fragment. It requests no permissions and
 * does not stop the spinner itself.
 */
package app.home;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valtatec.commonNet.model.request.SendListCarModel;
import com.valtatec.commonNet.model.response.CarInfoResponse;

import app.net.ApiClient;
import app.bellano.CarListCallback;
import app.bellano.CurrentCarStore;
import car.api.CarApiEndpoint;

public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final HomeFragment fragment;

    @Override
    public void onRefresh() {
        final HomeFragment homeFragment = this.fragment;
        final CurrentCarStore carStore = CurrentCarStore.instance;
        final CarListRefresher refresher = new CarListRefresher(homeFragment);
        final SendListCarModel model = new SendListCarModel();
        ApiClient.requestModel(CarApiEndpoint.MYCARLIST, model, CarInfoResponse.class, new CarListCallback(carStore, refresher));
    }
    
    public RefreshListener(final HomeFragment fragment) {
        this.fragment = fragment;
    }
}
