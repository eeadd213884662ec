/*
 * Combines the base callback and three numbered callback interfaces into one type, and adds a
 * method that takes a track-car history response.
 */
package web.bridge;

import callback.FdCallbackOne;
import callback.FdCallbackThree;
import callback.FdCallbackTwo;
import callback.FdBaseCallback;

import com.valtatec.commonNet.model.response.TrackCarHistoryResponse;

public interface WebBridge extends FdBaseCallback, FdCallbackOne, FdCallbackTwo, FdCallbackThree {
    void bindListener(TrackCarHistoryResponse trackPageResult);
}
