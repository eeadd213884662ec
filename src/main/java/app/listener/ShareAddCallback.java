/*
 * Handles the reply to adding a share on ShareAddActivity. Success, failure and network error each
 * dismiss the progress dialog first. Then they show the success tip, the server's message or a
 * fixed network text. Dismissal goes through activityView and tips go through activity; the
 * constructor takes the two separately.
 */
package app.listener;

import com.valtatec.commonNet.model.BaseCodable;
import com.valtatec.commonNet.model.response.EmptyResponse;
import com.valtatec.jlridecar.ui.ShareAddActivity;
import app.callback.HttpCallback;
import com.androidnetworking.error.ANError;

import java.util.ArrayList;

public final  class ShareAddCallback implements HttpCallback {
    public final  ShareAddActivity activityView;
    public final ShareAddActivity activity;

    @Override
    public final void onSuccess(BaseCodable response) {
        EmptyResponse emptyResponse = (EmptyResponse) response;
        activityView.dismissProgressDialog();
        activity.showTipThenCallback("添加成功", null);

    }

    public ShareAddCallback(ShareAddActivity activityView, ShareAddActivity activity) {
        this.activityView = activityView;
        this.activity = activity;
    }

    @Override
    public final void onFailure(String errMessage){
        activityView.dismissProgressDialog();
        activity.showInfoTip(errMessage);
    }

    @Override
    public final void onListSuccess(ArrayList resultList){

    }

    @Override
    public final void onError(ANError error) {
        activityView.dismissProgressDialog();
        activity.showInfoTip("网络错误");
    }


}
