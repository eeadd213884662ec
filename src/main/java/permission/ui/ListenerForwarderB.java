/*
 * Passes a string request's outcome straight to an update checker callback: the body goes to
 * onSuccess and an ANError goes to onError.
 */
package permission.ui;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.xuexiang.xupdate.proxy.impl.DefaultUpdateChecker.ResultCallback;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;

public final class ListenerForwarderB implements StringRequestListener {
    public final IUpdateHttpService.Callback callback;

    /**
     * Accepts the concrete ResultCallback but keeps it as the Callback interface that both
     * forwarding methods use.
     */
    public ListenerForwarderB(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onResponse(String info) {
        callback.onSuccess(info);
    }

    @Override
    public final void onError(ANError error) {
        callback.onError(error);
    }
}
