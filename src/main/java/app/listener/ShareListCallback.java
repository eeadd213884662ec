/*
 * Applies the share-list reply to ShareCarActivity. A list reply logs the list, sets the title to
 * the count, replaces the contents of shareCars and refreshes the list view. Failure and network
 * error show a tip. onSuccess only casts the response, so the screen updates through onListSuccess
 * alone.
 */
package app.listener;

import com.valtatec.commonNet.model.BaseCodable;
import com.valtatec.commonNet.model.response.ShareCarResponse;
import com.valtatec.jlridecar.ui.ShareCarActivity;
import app.bellano.Logger2;
import app.callback.HttpCallback;
import com.androidnetworking.error.ANError;

import java.util.ArrayList;

public final  class ShareListCallback implements  HttpCallback{
    public final ShareCarActivity activityView;
    public final ShareCarActivity activity;

    @Override
    public final void onSuccess(BaseCodable response) {
        ShareCarResponse carResponse = (ShareCarResponse) response;

    }

    public ShareListCallback(ShareCarActivity activityView, ShareCarActivity activity) {
        this.activityView = activityView;
        this.activity = activity;
    }

    @Override
    public  final void onFailure(String errMessage){
        activity.showInfoTip(errMessage);
    }

    @Override
    public  final void onListSuccess(ArrayList resultList) {
        Logger2.d(activityView.logTag,"接口测试成功"+resultList.toString());
        // With 3 shares the title reads 车辆分享 3/5; the 5 is fixed text and is not checked against
        // the list.
        String str = String.format("车辆分享 %s/5", resultList.size());
        activity.titleText.setText(str);
        // Clearing and refilling the existing list, rather than assigning a new one, keeps every
        // holder of that reference in step before notifyDataSetChanged runs.
        activity.shareCars.clear();
        activity.shareCars.addAll(resultList);
        activity.shareList.getAdapter().notifyDataSetChanged();
    }

    @Override
    public  final void onError(ANError error) {
        activity.showInfoTip("网络错误");
    }

}
