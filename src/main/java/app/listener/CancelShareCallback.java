/*
 * Handles the server reply to cancelling a car share on ShareCarActivity. Success shows a tip and
 * sends a fresh share-list request, whose reply ShareListCallback applies to the same activity.
 * Failure shows the server's message, and a network error shows a fixed text.
 */
package app.listener;

import app.net.ApiClient;
import car.api.CarApiEndpoint;
import com.valtatec.commonNet.model.BaseCodable;
import com.valtatec.commonNet.model.response.EmptyResponse;
import com.valtatec.commonNet.model.response.ShareCarResponse;
import com.valtatec.jlridecar.ui.ShareCarActivity;
import app.callback.HttpCallback;
import com.androidnetworking.error.ANError;

import java.util.ArrayList;

public final  class CancelShareCallback implements HttpCallback {
    public final ShareCarActivity activity;

    @Override
    public final void onSuccess(BaseCodable response) {
        EmptyResponse emptyResponse = (EmptyResponse) response;
        activity.showTipThenCallback("取消成功", null);
        // 重新请求分享列表
        ApiClient.requestModel(CarApiEndpoint.SHARELIST, new ShareListRequest(), ShareCarResponse.class, new ShareListCallback(activity, activity));
    }

    public CancelShareCallback(ShareCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public final  void onFailure(String errMessage){
        activity.showInfoTip(errMessage);
    }

    @Override
    public final void onListSuccess(ArrayList resultList){

    }

    @Override
    public final void onError(ANError error) {
        activity.showInfoTip("网络错误");
    }
}
