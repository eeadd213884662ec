package app.anr;

import java.util.Map;

/**
 * An HTTP request of the search SDK: where it goes, with which parameters, body and headers, and
 * how (protocol 1 = http, 2 = https; timeout in milliseconds; requestType picks the degrade
 * rules, 4 and 5 being fixed ones).
 */
public abstract class HttpRequestBase {
    public int connectionTimeout = 20000;
    public int readTimeout = 20000;
    public int protocol = 2;
    public boolean useHttps = true;
    public int requestType;

    public void setProtocol(int protocol) {
        this.protocol = protocol;
        this.useHttps = protocol == 2;
    }

    public abstract String getUrl();

    public abstract String getServiceName();

    /** Form parameters sent as the body when getBody gives none; null for none. */
    public Map<String, String> getParams() {
        return null;
    }

    /** The request body; null to send the form parameters instead. */
    public String getBody() {
        return null;
    }

    public Map<String, String> getRequestHeaders() {
        return null;
    }
}
