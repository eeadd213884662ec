package app.listener;

import com.valtatec.commonNet.model.BaseCodable;
import com.valtatec.commonNet.model.response.TrackCarHistoryResponse;
import com.valtatec.jlridecar.ui.TrackListActivity;
import app.callback.HttpCallback;
import com.androidnetworking.error.ANError;

import java.util.ArrayList;

public final class TrackListCallback implements HttpCallback {
    public final TrackListActivity activity;

    @Override
    public final void onFailure(String errMessage) {
        // page is decremented on failure and on network error, never on success, and both paths
        // also call loadMoreFail().
        activity.page--;
        activity.adapter.getLoadMoreModule().loadMoreFail();
        activity.showInfoTip(errMessage);
    }

    @Override
    public final void onSuccess(BaseCodable response) {
        TrackCarHistoryResponse historyResponse = (TrackCarHistoryResponse) response;
        if (historyResponse != null && historyResponse.getList() != null) {
            // A page holds 20 results. A short page, e.g. 7, goes to loadMoreEnd(false), while
            // exactly 20 goes to loadMoreComplete() even if nothing follows.
            if (historyResponse.getList().size() < 20) { // 无更多数据
                activity.adapter.getLoadMoreModule().loadMoreEnd(false);
            } else {
                activity.adapter.getLoadMoreModule().loadMoreComplete();
            }
            // Results are appended to tracks, not replaced. A null response or a null list changes
            // nothing, including the load-more state.
            activity.tracks.addAll(historyResponse.getList());
            activity.historyList.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public final void onError(ANError error) {
        activity.page--;
        activity.showInfoTip("网络错误");
        activity.adapter.getLoadMoreModule().loadMoreFail();
    }

    public TrackListCallback(TrackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onListSuccess(ArrayList baseCodables) {
    }
}
