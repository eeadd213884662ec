package carapi;

import java.util.Map;

/**
 * One vendor API request as ApiClient sends it: the URL, the headers, the path parameters that
 * fill the URL's {placeholders}, and optionally query parameters and a tag to cancel it by.
 */
public interface CarApiBase {
    String getUrl();

    Map<String, String> getHeaders();

    Map<String, String> getParams();

    default String getRequestUrl() {
        return getUrl();
    }

    default Map<String, String> getCustomHeaders() {
        return null;
    }

    /** Null when the request has no query parameters of its own. */
    default Map<String, String> getQueryParams() {
        return null;
    }

    /** Requests are tagged with their URL. */
    default Object getTag() {
        return getUrl();
    }

    default String getType() {
        return "api";
    }

    default Map getBaseConfig() {
        return CarApiConfig.baseConfig();
    }
}
