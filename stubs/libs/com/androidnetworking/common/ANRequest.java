// A replacement for Fast Android Networking (com.amitshekhar.android:android-networking), which the
// registry doesn't serve: a request built by one of the builders and carried out by OkHttp on the
// request queue's threads; listeners are called on the main thread.
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;
import com.androidnetworking.interfaces.DownloadProgressListener;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.androidnetworking.interfaces.StringRequestListener;
import com.androidnetworking.internal.ANRequestQueue;
import com.androidnetworking.internal.InternalNetworking;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ANRequest<T extends ANRequest> {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String method;
    private final RequestBuilder<?> builder;
    private final Map<String, String> bodyParameters;
    private final String jsonBody;
    private final CacheControl cacheControl;
    private final String dirPath;
    private final String fileName;
    private final int percentageThresholdForCancelling;

    private JSONObjectRequestListener jsonObjectListener;
    private StringRequestListener stringListener;
    private DownloadListener downloadListener;
    private DownloadProgressListener downloadProgressListener;

    private ResponseType responseType;
    private volatile Call call;
    private volatile boolean canceled;
    private volatile int percentDone;

    public ANRequest(GetRequestBuilder builder) {
        this("GET", builder, new HashMap<>(), null, builder.cacheControl, null, null, 0);
    }

    public ANRequest(PostRequestBuilder builder) {
        this(builder.method, builder, builder.bodyParameters, builder.jsonBody, null, null, null, 0);
    }

    public ANRequest(DownloadBuilder builder) {
        this("GET", builder, new HashMap<>(), null, null, builder.dirPath, builder.fileName,
                builder.percentageThresholdForCancelling);
    }

    private ANRequest(String method, RequestBuilder<?> builder, Map<String, String> bodyParameters, String jsonBody,
                      CacheControl cacheControl, String dirPath, String fileName, int percentageThresholdForCancelling) {
        this.method = method;
        this.builder = builder;
        this.bodyParameters = bodyParameters;
        this.jsonBody = jsonBody;
        this.cacheControl = cacheControl;
        this.dirPath = dirPath;
        this.fileName = fileName;
        this.percentageThresholdForCancelling = percentageThresholdForCancelling;
    }

    public Object getTag() {
        return builder.tag;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public ResponseType getResponseAs() {
        return responseType;
    }

    public void getAsJSONObject(JSONObjectRequestListener listener) {
        this.responseType = ResponseType.JSON_OBJECT;
        this.jsonObjectListener = listener;
        ANRequestQueue.getInstance().addRequest(this);
    }

    public void getAsString(StringRequestListener listener) {
        this.responseType = ResponseType.STRING;
        this.stringListener = listener;
        ANRequestQueue.getInstance().addRequest(this);
    }

    public T setDownloadProgressListener(DownloadProgressListener listener) {
        this.downloadProgressListener = listener;
        return (T) this;
    }

    public void startDownload(DownloadListener listener) {
        this.downloadListener = listener;
        ANRequestQueue.getInstance().addRequest(this);
    }

    /** Runs the request on the calling thread and parses the JSON answer into an object of the class. */
    public <O> ANResponse<O> executeForObject(Class<O> objectClass) {
        responseType = ResponseType.PARSED;
        try (Response response = newCall().execute()) {
            String body = response.body() == null ? "" : response.body().string();
            if (!response.isSuccessful()) {
                return new ANResponse<>(new ANError(response.code(), body));
            }
            return new ANResponse<>(new Gson().fromJson(body, objectClass));
        } catch (IOException | RuntimeException e) {
            return new ANResponse<>(new ANError(e));
        }
    }

    /**
     * Cancels the request. A download past its cancelling threshold keeps going unless forced.
     */
    public void cancel(boolean forceCancel) {
        if (!forceCancel && downloadListener != null && percentageThresholdForCancelling > 0
                && percentDone >= percentageThresholdForCancelling) {
            return;
        }
        canceled = true;
        Call c = call;
        if (c != null) {
            c.cancel();
        }
    }

    /** Carried out on a queue thread. */
    public void run() {
        try {
            if (canceled) {
                throw new IOException("request cancelled");
            }
            try (Response response = newCall().execute()) {
                ResponseBody body = response.body();
                if (!response.isSuccessful()) {
                    deliverError(new ANError(response.code(), body == null ? "" : body.string()));
                } else if (downloadListener != null) {
                    download(body);
                } else {
                    String text = body == null ? "" : body.string();
                    if (jsonObjectListener != null) {
                        JSONObject json = new JSONObject(text);
                        MAIN.post(() -> jsonObjectListener.onResponse(json));
                    } else if (stringListener != null) {
                        MAIN.post(() -> stringListener.onResponse(text));
                    }
                }
            }
        } catch (IOException | JSONException | RuntimeException e) {
            deliverError(new ANError(e));
        } finally {
            ANRequestQueue.getInstance().finish(this);
        }
    }

    private void download(ResponseBody body) throws IOException {
        File dir = new File(dirPath);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("can't create " + dirPath);
        }
        long total = body.contentLength();
        long done = 0;
        byte[] buffer = new byte[8192];
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(new File(dir, fileName))) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                done += read;
                int percent = total > 0 ? (int) (done * 100 / total) : 0;
                if (percent != percentDone || done == total) {
                    percentDone = percent;
                    long got = done;
                    DownloadProgressListener progress = downloadProgressListener;
                    if (progress != null) {
                        MAIN.post(() -> progress.onProgress(got, total));
                    }
                }
            }
        }
        MAIN.post(() -> downloadListener.onDownloadComplete());
    }

    private void deliverError(ANError error) {
        if (jsonObjectListener != null) {
            MAIN.post(() -> jsonObjectListener.onError(error));
        } else if (stringListener != null) {
            MAIN.post(() -> stringListener.onError(error));
        } else if (downloadListener != null) {
            MAIN.post(() -> downloadListener.onError(error));
        }
    }

    private Call newCall() {
        String resolved = builder.url;
        for (Map.Entry<String, String> entry : builder.pathParameters.entrySet()) {
            resolved = resolved.replace("{" + entry.getKey() + "}", String.valueOf(entry.getValue()));
        }
        HttpUrl.Builder urlBuilder = HttpUrl.get(resolved).newBuilder();
        for (Map.Entry<String, List<String>> entry : builder.queryParameters.entrySet()) {
            for (String value : entry.getValue()) {
                urlBuilder.addQueryParameter(entry.getKey(), value);
            }
        }
        Request.Builder request = new Request.Builder().url(urlBuilder.build());
        if (cacheControl != null) {
            request.cacheControl(cacheControl);
        }
        for (Map.Entry<String, List<String>> entry : builder.headers.entrySet()) {
            for (String value : entry.getValue()) {
                if (value != null) {
                    request.addHeader(entry.getKey(), value);
                }
            }
        }
        if (!"GET".equals(method)) {
            RequestBody body;
            if (jsonBody != null) {
                body = RequestBody.create(jsonBody, JSON);
            } else {
                FormBody.Builder form = new FormBody.Builder();
                for (Map.Entry<String, String> entry : bodyParameters.entrySet()) {
                    form.add(entry.getKey(), entry.getValue());
                }
                body = form.build();
            }
            request.method(method, body);
        }
        call = InternalNetworking.getClient().newCall(request.build());
        return call;
    }

    private static void add(Map<String, List<String>> map, String key, String value) {
        List<String> values = map.get(key);
        if (values == null) {
            values = new ArrayList<>();
            map.put(key, values);
        }
        if (!values.contains(value)) {
            values.add(value);
        }
    }

    /** What the builders share: the URL, the tag, headers, query and path parameters. */
    public abstract static class RequestBuilder<T extends RequestBuilder> {
        final String url;
        Object tag;
        final Map<String, List<String>> headers = new LinkedHashMap<>();
        final Map<String, List<String>> queryParameters = new LinkedHashMap<>();
        final Map<String, String> pathParameters = new HashMap<>();

        RequestBuilder(String url) {
            this.url = url;
        }

        public T addHeaders(String key, String value) {
            add(headers, key, value);
            return (T) this;
        }

        public T addHeaders(Map<String, String> headerMap) {
            if (headerMap != null) {
                for (Map.Entry<String, String> entry : headerMap.entrySet()) {
                    add(headers, entry.getKey(), entry.getValue());
                }
            }
            return (T) this;
        }

        public T addPathParameter(Map<String, String> pathParameterMap) {
            if (pathParameterMap != null) {
                pathParameters.putAll(pathParameterMap);
            }
            return (T) this;
        }

        public T setTag(Object tag) {
            this.tag = tag;
            return (T) this;
        }
    }

    public static class GetRequestBuilder<T extends GetRequestBuilder> extends RequestBuilder<T> {
        private CacheControl cacheControl;

        public GetRequestBuilder(String url) {
            super(url);
        }

        public T addQueryParameter(Map<String, ?> queryParameterMap) {
            if (queryParameterMap != null) {
                for (Map.Entry<String, ?> entry : queryParameterMap.entrySet()) {
                    if (entry.getValue() != null) {
                        add(queryParameters, entry.getKey(), String.valueOf(entry.getValue()));
                    }
                }
            }
            return (T) this;
        }

        public T getResponseOnlyFromNetwork() {
            cacheControl = CacheControl.FORCE_NETWORK;
            return (T) this;
        }
    }

    public static class PostRequestBuilder<T extends PostRequestBuilder> extends RequestBuilder<T> {
        private final String method;
        private final Map<String, String> bodyParameters = new LinkedHashMap<>();
        private String jsonBody;

        public PostRequestBuilder(String url) {
            this(url, "POST");
        }

        PostRequestBuilder(String url, String method) {
            super(url);
            this.method = method;
        }

        public T addQueryParameter(String key, String value) {
            add(queryParameters, key, value);
            return (T) this;
        }

        public T addBodyParameter(Map<String, ?> bodyParameterMap) {
            if (bodyParameterMap != null) {
                for (Map.Entry<String, ?> entry : bodyParameterMap.entrySet()) {
                    if (entry.getValue() != null) {
                        bodyParameters.put(entry.getKey(), String.valueOf(entry.getValue()));
                    }
                }
            }
            return (T) this;
        }

        public T addJSONObjectBody(JSONObject jsonObject) {
            if (jsonObject != null) {
                jsonBody = jsonObject.toString();
            }
            return (T) this;
        }
    }

    public static class PutRequestBuilder extends PostRequestBuilder<PutRequestBuilder> {
        public PutRequestBuilder(String url) {
            super(url, "PUT");
        }
    }

    public static class DownloadBuilder<T extends DownloadBuilder> extends RequestBuilder<T> {
        private final String dirPath;
        private final String fileName;
        private int percentageThresholdForCancelling;

        public DownloadBuilder(String url, String dirPath, String fileName) {
            super(url);
            this.dirPath = dirPath;
            this.fileName = fileName;
        }

        /** Requests are carried out in the order they come: the priority is not kept. */
        public T setPriority(Priority priority) {
            return (T) this;
        }

        public T setPercentageThresholdForCancelling(int percentageThresholdForCancelling) {
            this.percentageThresholdForCancelling = percentageThresholdForCancelling;
            return (T) this;
        }

        public ANRequest build() {
            return new ANRequest(this);
        }
    }
}
