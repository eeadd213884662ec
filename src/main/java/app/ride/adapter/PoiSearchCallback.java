/*
 * Handles the paging messages sent to PoiResultAdapter's handler. Message 202 carries a PoiResult.
 * A non-empty page updates the page count, appends the POIs and posts 501, while a null or empty
 * result posts 502. 501 marks the load as complete, and 502 marks it failed and then calls
 * retryLoad. Any other code returns false and is left unhandled.
 */
package app.ride.adapter;

import android.os.Handler;
import android.os.Message;

import com.amap.api.services.poisearch.PoiResult;

public final class PoiSearchCallback implements Handler.Callback {

    public final PoiResultAdapter resultAdapter;

    public PoiSearchCallback(PoiResultAdapter poiResultAdapter) {
        this.resultAdapter = poiResultAdapter;
    }

    @Override // android.os.Handler.Callback
    public final boolean handleMessage(Message message) {
        PoiResultAdapter poiResultAdapter = this.resultAdapter;
        int i = message.what;
        if (i != 202) {
            if (i != 501) {
                if (i != 502) {
                    return false;
                }
                // 502 calls loadMoreFail() and then retryLoad.
                com.chad.library.adapter.base.BaseQuickAdapter<?, ?> adapter = poiResultAdapter.adapter;
                if (adapter != null) {
                    adapter.getLoadMoreModule().loadMoreFail();
                    poiResultAdapter.retryLoad();
                }
            } else {
                com.chad.library.adapter.base.BaseQuickAdapter<?, ?> adapter2 = poiResultAdapter.adapter;
                if (adapter2 != null) {
                    adapter2.getLoadMoreModule().loadMoreComplete();
                }
            }
        } else {
            PoiResult poiResult = (PoiResult) message.obj;
            // The status message goes to the front of the queue, so it runs before any message
            // already waiting.
            if (poiResult == null || poiResult.getPois() == null || poiResult.getPois().size() == 0) {
                poiResultAdapter.getHandler().sendMessageAtFrontOfQueue(poiResultAdapter.getHandler().obtainMessage(502));
            } else {
                poiResultAdapter.pageCount = poiResult.getPageCount();
                // addData appends after the rows already shown instead of replacing them.
                poiResultAdapter.adapter.addData(poiResult.getPois());
                poiResultAdapter.getHandler().sendMessageAtFrontOfQueue(poiResultAdapter.getHandler().obtainMessage(501));
            }
        }
        // 202, 501 and 502 all return true, even when the adapter is null.
        return true;
    }
}
