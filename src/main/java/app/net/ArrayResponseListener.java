/*
 * Handles JSON replies for list requests. Jackson reads each reply into a BaseArrayResponse typed
 * with responseClass, and code 0 delivers the data list to onListSuccess. Any other code reports
 * the server message through onFailure, after logging out of UserSession on 401, and an
 * unparseable reply reports a fixed parse-error message. Transport errors are forwarded to
 * onError.
 */
package app.net;

import android.util.Log;

import com.valtatec.commonNet.model.BaseCodable;
import com.valtatec.commonNet.model.response.BaseArrayResponse;

import java.io.IOException;

import org.json.JSONObject;

import account.UserSession;
import app.callback.HttpCallback;
import com.androidnetworking.error.ANError;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

public final class ArrayResponseListener implements JSONObjectRequestListener {

    /**
     * Raw types, so the element class and the callback are not checked against each other at
     * compile time.
     */
    public final Class responseClass;
    public final HttpCallback callback;

    public ArrayResponseListener(Class responseClass, HttpCallback callback) {
        this.responseClass = responseClass;
        this.callback = callback;
    }

    @Override
    public final void onResponse(JSONObject response) {
        Log.i("webclient", "onResponse: " + response.toString());
        ObjectMapper jsonMapper = new ObjectMapper();
        // responseClass becomes the type parameter of BaseArrayResponse, so it names the element
        // class, not a list class.
        JavaType javaType = jsonMapper.getTypeFactory().constructParametricType(BaseArrayResponse.class, responseClass);
        BaseArrayResponse<BaseCodable> data = null;
        try {
            data = (BaseArrayResponse) jsonMapper.readValue(response.toString(), javaType);
            if (data.getCode() == 0) {
                callback.onListSuccess(data.getData());
                Log.i("webclient", "onResponse:  请求成功");
            } else {
                if (data.getCode() == 401) {
                    UserSession.instance.logout();
                }
                callback.onFailure(data.getMsg());
            }
        } catch (IOException e) {
            callback.onFailure("解析错误");
        }

    }

    @Override
    public final void onError(ANError error) {
        this.callback.onError(error);
    }
}
