package app.net;

import android.util.Log;

import com.valtatec.commonNet.model.BaseCodable;
import com.valtatec.commonNet.model.response.BaseArrayResponse;

import java.io.IOException;

import org.json.JSONObject;

import account.UserSession;
import carapi.HttpCallback;
import errors.HttpError;
import json.JavaType;
import json.JsonMapper;
import listener.JsonResponseListener;

/**
 * Parses a BaseArrayResponse of responseClass and hands its data list to onListSuccess. The raw
 * types mean the element type is not checked at compile time.
 */
public final class ArrayResponseListener implements JsonResponseListener {

    public final Class responseClass;
    public final HttpCallback callback;

    public ArrayResponseListener(Class responseClass, HttpCallback callback) {
        this.responseClass = responseClass;
        this.callback = callback;
    }

    @Override
    public final void onResponse(JSONObject response) {
        Log.i("webclient", "onResponse: " + response.toString());
        JsonMapper jsonMapper = new JsonMapper();
        JavaType javaType = jsonMapper.typeFactory.parametricType(BaseArrayResponse.class, responseClass);
        BaseArrayResponse<BaseCodable> data = null;
        try {
            data = (BaseArrayResponse) jsonMapper.readValue(javaType, response.toString());
            // Code 0 is success. 401 logs the user out before the failure message is passed on.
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
            // Parse errors reach the caller as a fixed message.
            callback.onFailure("解析错误");
        }

    }

    @Override
    public final void onError(HttpError error) {
        this.callback.onError(error);
    }
}
