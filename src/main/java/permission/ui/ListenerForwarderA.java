package permission.ui;

import errors.HttpError;
import listeners.ResponseListener;
import requests.ResultCallback;
import update.UpdateHttpService;

/**
 * Forwards the response string unchanged to onSuccess and errors to onError; callback must be
 * non-null.
 */
public final class ListenerForwarderA implements ResponseListener {
    public final UpdateHttpService.Callback callback;

    public ListenerForwarderA(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onResponse(String info) {
        callback.onSuccess(info);
    }

    @Override
    public final void onError(HttpError error) {
        callback.onError(error);
    }
}
