package app.anr;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Sends the search SDK's requests over HttpURLConnection. A degraded request goes over plain http.
 */
public final class HttpClient {
    private HttpClient() {
    }

    /** Makes sure the shared network settings are in place. */
    public static void init() {
        NetworkConfig.prepare();
    }

    public static HttpResult execute(HttpRequestBase request, DegradeMode.DegradeStrategy strategy, int timeout) throws RequestException {
        String url = request.getUrl();
        if (url == null) {
            throw new RequestException("未知的错误", 1900, "IllegalArgumentException");
        }
        if (strategy.isDegraded() && url.startsWith("https://")) {
            url = "http://" + url.substring("https://".length());
        }
        HttpURLConnection connection = null;
        try {
            String body = request.getBody();
            if (body == null) {
                Map<String, String> params = request.getParams();
                if (params != null) {
                    body = UrlEncoder.encode(params);
                }
            }
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(request.readTimeout);
            Map<String, String> headers = request.getRequestHeaders();
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                throw new RequestException("http连接失败 - ConnectionException", status, "HttpStatus");
            }
            HttpResult result = new HttpResult();
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream data = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    data.write(buffer, 0, read);
                }
                result.data = data.toByteArray();
            }
            result.headers = connection.getHeaderFields();
            result.message = connection.getHeaderField("gsid");
            return result;
        } catch (RequestException e) {
            throw e;
        } catch (UnknownHostException e) {
            throw new RequestException("未知主机 - UnKnowHostException", 1806, "UnknownHostException");
        } catch (SocketTimeoutException e) {
            throw new RequestException("socket 连接超时 - SocketTimeoutException", 1802, "SocketTimeoutException");
        } catch (SocketException e) {
            throw new RequestException("socket 连接异常 - SocketException", 1804, "SocketException");
        } catch (IOException e) {
            throw new RequestException("http连接失败 - ConnectionException", 1806, "IOException");
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
