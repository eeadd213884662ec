/*
 * Sends HTTP requests for endpoint objects through Android Networking and hands typed results to
 * an HttpCallback; moveFile is a separate file helper that DownloadListener2 calls after a
 * download. Each request method builds a GET, PUT or POST from the endpoint's URL, headers, tag
 * and optional path, query or JSON body values, then sends it asynchronously with getAsJSONObject.
 * Jackson reads each reply into a BaseResponse (or a BaseArrayResponse for requestModel) typed
 * with the caller's class. Code 0 reaches onSuccess or onListSuccess, other codes reach onFailure
 * after a logout on 401, and transport errors reach onError.
 */
package app.net;

import android.os.Environment;
import android.util.Log;

import com.valtatec.commonNet.model.BaseCodable;
import com.valtatec.commonNet.model.BaseModel;
import com.valtatec.commonNet.model.response.BaseResponse;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import account.UserSession;
import car.api.CarApiEndpoint;
import carapi.CarApiBase;
import carapi.CarApiConfig;
import app.callback.HttpCallback;
import com.androidnetworking.error.ANError;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.ANRequest.PutRequestBuilder;
import com.androidnetworking.common.ANRequest.GetRequestBuilder;
import com.androidnetworking.common.ANRequest.PostRequestBuilder;

/**
 * Holds only static methods, so it is used without creating an instance.
 */
public final class ApiClient {
    /**
     * GET for list replies: path values come from the endpoint, query values from
     * requestBody.hashMap(), and headers from the global CarApiConfig rather than from the
     * endpoint as in the other request methods. ArrayResponseListener parses the reply and
     * delivers a list through onListSuccess, and requestBody must be non-null.
     */
    public static void requestModel(CarApiEndpoint api, BaseModel requestBody, Class responseClass, HttpCallback callback) {
        String url = api.getUrl();
        GetRequestBuilder requestBuilder = new GetRequestBuilder<>(url);
        requestBuilder.addHeaders(CarApiConfig.getHeaders());

        Map<String, String> maps = api.getParams();
        if (maps != null) {
            requestBuilder.addPathParameter(maps);
        }
        requestBuilder.addQueryParameter(requestBody.hashMap());
        // Tags the request with its URL, where the other request methods use api.getTag().
        requestBuilder.setTag(api.getUrl());

        ANRequest backgroundTask = new ANRequest(requestBuilder);

        backgroundTask.getAsJSONObject(new ArrayResponseListener(responseClass, callback));
    }

    /**
     * JSON PUT. Path params and query params come from the endpoint, and the JSON body is set
     * only when data is non-null.
     */
    public static <T extends BaseCodable> void putJson(CarApiBase api, JSONObject data, Class<T> responseClass, HttpCallback<T> callback) {
        String url = api.getUrl();
        // PutRequestBuilder is held as a PostRequestBuilder, which it extends, so the body methods
        // are shared while the request still goes out as PUT.
        PostRequestBuilder requestBuilder = new PutRequestBuilder(url);
        requestBuilder.addHeaders(api.getHeaders());

        Map<String, String> kv = api.getParams();
        if (kv != null) {
            requestBuilder.addPathParameter(kv);
        }

        Map<String, String> mkv = api.getQueryParams();
        if (mkv != null) {
            // 同名参数只加入一次
            for (Map.Entry<String, String> entry : mkv.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                requestBuilder.addQueryParameter(key, value);
            }
        }

        if (data != null) {
            requestBuilder.addJSONObjectBody(data);
        }
        requestBuilder.setTag(api.getTag());

        ANRequest backgroundTask = new ANRequest(requestBuilder);
        backgroundTask.getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                Log.i("webclient", "onResponse: " + response.toString());
                //处理数据
                ObjectMapper jsonMapper = new ObjectMapper();
                // Builds the generic type BaseResponse<responseClass> so Jackson binds the result
                // field to the caller's class; a fresh ObjectMapper is created for every reply.
                JavaType javaType = jsonMapper.getTypeFactory().constructParametricType(BaseResponse.class, responseClass);
                BaseResponse<T> data = null;
                try {
                    // Jackson's parse and mapping exceptions extend IOException, so JSON that does
                    // not fit the type ends in the catch below and is reported as a fixed
                    // parse-error message through onFailure.
                    data = (BaseResponse) jsonMapper.readValue(response.toString(), javaType);
                    // For example, code 0 with a result object yields onSuccess(result), code 401
                    // ends the UserSession and then calls onFailure(msg), and any other non-zero
                    // code calls onFailure(msg) directly.
                    if (data.getCode() == 0) {
                        callback.onSuccess(data.getResult());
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
            public void onError(ANError error) {
                // Network and HTTP-level failures skip parsing entirely and pass the ANError
                // through unchanged.
                callback.onError(error);
            }
        });
    }

    /**
     * Same flow as putJson, but query params come from requestBody, which must be non-null.
     */
    public static <T extends BaseCodable> void getModel(CarApiBase api, BaseModel requestBody, Class<T> responseClass, HttpCallback<T> callback) {
        String url = api.getUrl();
        GetRequestBuilder requestBuilder = new GetRequestBuilder<>(url);
        requestBuilder.addHeaders(api.getHeaders());

        Map<String, String> map = api.getParams();
        if (map != null) {
            requestBuilder.addPathParameter(map);
        }
        // requestBody.hashMap() supplies all query values; unlike putJson, the endpoint's
        // getQueryParams() is not consulted.
        requestBuilder.addQueryParameter(requestBody.hashMap());
        requestBuilder.setTag(api.getTag());
        ANRequest backgroundTask = new ANRequest(requestBuilder);
        backgroundTask.getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                //处理数据
                ObjectMapper jsonMapper = new ObjectMapper();
                JavaType javaType = jsonMapper.getTypeFactory().constructParametricType(BaseResponse.class, responseClass);
                BaseResponse<T> data = null;
                try {
                    data = (BaseResponse) jsonMapper.readValue(response.toString(), javaType);
                    if (data.getCode() == 0) {
                        callback.onSuccess(data.getResult());
                        Log.i("webclient", "onResponse:  请求成功");
                    } else {
                        // Both branches report the same server message, and 401 additionally ends
                        // the UserSession.
                        if (data.getCode() == 401) {
                            UserSession.instance.logout();
                            callback.onFailure(data.getMsg());
                        } else {
                            callback.onFailure(data.getMsg());
                        }
                    }
                } catch (IOException e) {
                    // Unlike the other request methods, a parse error is logged here before it is
                    // reported.
                    Log.e("webclient", e.getMessage());
                    callback.onFailure("解析错误");
                }
            }

            @Override
            public void onError(ANError error) {
                callback.onError(error);
            }
        });
    }

    /**
     * Renames inputFile to outputFile inside the directory newPath, then copies the renamed file
     * into a samplecam folder under the public Movies directory, keeping the inputFile name there.
     * Throws IOException when outputFile already exists, when the copy cannot open or write a file
     * (a FileNotFoundException if the renamed file is absent), or when closing a stream fails.
     */
    public static void moveFile(String inputFile, String outputFile, String newPath) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try {
            File oldFile = new File(newPath, inputFile);
            File newFile = new File(newPath, outputFile);

            // Refuses to overwrite: an existing target aborts before anything is renamed or
            // copied.
            if (newFile.exists()) {
                throw new IOException("file not exit");
            }

            // 移动文件
            boolean result = oldFile.renameTo(newFile);

            // 再复制一份到公共 Movies 目录
            File fileDir = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_MOVIES), "samplecam");

            // exists() is checked first because mkdirs() returns false for a directory that is
            // already there; if creation truly fails, the copy is skipped and only logged.
            if (fileDir.exists() || fileDir.mkdirs()) {
                File dst = new File(fileDir.getPath(), inputFile);

                in = new FileInputStream(newFile);
                out = new FileOutputStream(dst);
                byte[] buffer = new byte[1024];
                int read;
                // read returns -1 at end of stream, which ends the loop, and only the bytes
                // actually read are written.
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                }
                // Each stream is nulled right after closing so the finally block does not close it
                // again; if the copy throws midway, the streams are still non-null and get closed
                // there.
                in.close();
                in = null;

                out.close();
                out = null;
            } else {
                Log.d("MyCameraApp", "failed to create directory");
            }

            if (result) {
                oldFile.delete();
            }
        } finally {
            if (in != null) {
                in.close();
            }
            if (out != null) {
                out.close();
            }
        }
    }

    /**
     * POST with only headers, tag and an optional JSON body, adding no path or query values; the
     * reply is handled exactly as in putJson.
     */
    public static <T extends BaseCodable> void postJson(CarApiBase api, JSONObject json, Class<T> responseClass, HttpCallback<T> callback) {
        Log.i("webclient", "onRequestUrl: " + api.getUrl());
        Log.i("webclient", "onRequestHeader: " + api.getHeaders().toString());
        String url = api.getUrl();
        PostRequestBuilder requestBuilder = new PostRequestBuilder<>(url);
        requestBuilder.addHeaders(api.getHeaders());
        if (json != null) {
            requestBuilder.addJSONObjectBody(json);
        }
        requestBuilder.setTag(api.getTag());
        ANRequest backgroundTask = new ANRequest(requestBuilder);
        backgroundTask.getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                Log.i("webclient", "onResponse: " + response.toString());
                //处理数据
                ObjectMapper jsonMapper = new ObjectMapper();
                JavaType javaType = jsonMapper.getTypeFactory().constructParametricType(BaseResponse.class, responseClass);
                BaseResponse<T> data = null;
                try {
                    data = (BaseResponse) jsonMapper.readValue(response.toString(), javaType);
                    if (data.getCode() == 0) {
                        callback.onSuccess(data.getResult());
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
            public void onError(ANError error) {
                callback.onError(error);
            }
        });
    }
}
