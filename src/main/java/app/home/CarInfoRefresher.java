/*
 * Refresh callback that, when finishRefresh is called, stops the fragment's swipe-refresh spinner
 * and hides its car location view (8 is View.GONE).
 */
package app.home;

import com.valtatec.commonNet.model.response.CarInfoResponse;

import calbevex.RefreshCallback;

public final class CarInfoRefresher implements RefreshCallback {
    public final HomeFragment fragment;
    public final CarInfoResponse carInfo;

    @Override
    public void finishRefresh() {
        this.fragment.refreshLayout.setRefreshing(false);
        this.fragment.carLocationView.setVisibility(8);
    }
    
    public CarInfoRefresher(final HomeFragment fragment, final CarInfoResponse carInfo) {
        this.fragment = fragment;
        this.carInfo = carInfo;
    }
}
