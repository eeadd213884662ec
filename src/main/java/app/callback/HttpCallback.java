package app.callback;

import com.androidnetworking.error.ANError;
import com.valtatec.commonNet.model.BaseCodable;

import java.util.ArrayList;

/**
 * Result of one vendor API call made through ApiClient: the parsed result of an envelope with
 * code 0, the server's message for any other code (or a parse failure), the data list of an array
 * envelope, or the transport error.
 */
public interface HttpCallback<T extends BaseCodable> {
    void onSuccess(T result);

    void onFailure(String message);

    void onListSuccess(ArrayList list);

    void onError(ANError error);
}
