/*
 * Maps each API operation constant to a fixed HTTPS URL template and supplies the shared request
 * configuration for it. getUrl and getParams both switch on ordinal(), so the declaration order of
 * the constants is what ties each one to its URL and to its parameter map. Each enum constant is a
 * single process-wide instance, so the public maps on it act as global mutable state that callers
 * fill before a request and that persists afterwards.
 */
package car.api;

import carapi.CarApiBase;
import carapi.CarApiConfig;

import java.util.HashMap;
import java.util.Map;

public enum CarApiEndpoint implements CarApiBase {

    LISTINFO,
    EDITCAR,
    BINDCAR,
    UNBINDCAR,
    LASTLOCATION,
    MQTTSUBJECT,
    SHARELIST,
    CANCELSHARE,
    ADDSHARE,
    MYCARLIST,
    GETLASTINFO,
    TRACKCAR,
    DELETEBINDCAR,
    CHECKOTA,
    NEWCHECKOTA,
    FAILUNBIND;
    /**
     * Values for the placeholders in this constant's URL; getParams returns this same map, so
     * entries written earlier stay until removed.
     */
    public Map<String, String> queryParams = new HashMap<>();
    /**
     * getHeaders does not read this map; it returns CarApiConfig.getHeaders() instead.
     */
    public Map<String, String> headers = new HashMap<>();
    /** Query parameters of the next request (FAILUNBIND's bindUuid); null when there are none. */
    public Map<String, String> urlQueryParams;


    CarApiEndpoint() {
    }

    @Override
    public final Map getBaseConfig() {
        return CarApiConfig.baseConfig();
    }

    @Override
    public final String getUrl() {
        // Templates come back unfilled; for example CANCELSHARE (ordinal 7) yields a path ending
        // in key/{id}. EDITCAR, BINDCAR and UNBINDCAR share one path. The default branch is
        // reached only by an ordinal above 15.
        switch (ordinal()) {
            case 0:
                return "https://www.carlink.example/api/car/info/page";
            case 1:
                return "https://www.carlink.example/api/car/info";
            case 2:
                return "https://www.carlink.example/api/car/info";
            case 3:
                return "https://www.carlink.example/api/car/info";
            case 4:
                return "https://www.carlink.example/api/mqtt/publish/position/{carIdentify}";
            case 5:
                return "https://www.carlink.example/api/mqtt/publish/{carIdentify}/{type}";
            case 6:
                return "https://www.carlink.example/api/car/key/getMyShare";
            case 7:
                return "https://www.carlink.example/api/car/key/{id}";
            case 8:
                return "https://www.carlink.example/api/car/key";
            case 9:
                return "https://www.carlink.example/api/car/info/myList";
            case 10:
                return "https://www.carlink.example/api/car/position/lastPosition/{carIdentify}";
            case 11:
                return "https://www.carlink.example/api/locus/info/page";
            case 12:
                return "https://www.carlink.example/api/car/info/{id}";
            case 13:
                return "https://www.carlink.example/api/car/ota/detectionVersion/{version}";
            case 14:
                return "https://www.carlink.example/api/car/ota/detectionVersion/{carIdentify}/{version}";
            case 15:
                return "https://www.carlink.example/api/car/info/unbind/{carId}";
            default:
                return "";
        }
    }

    @Override
    public final String getRequestUrl() {
        // No placeholder substitution happens here; the template is returned as is.
        return getUrl();
    }

    @Override
    public final Map<String, String> getHeaders() {
        return CarApiConfig.getHeaders();
    }

    @Override
    public final Map<String, String> getQueryParams() {
        return urlQueryParams;
    }

    @Override
    public final Map<String, String> getParams() {
        // Only endpoints with placeholders in their URL share the parameter map.
        switch (ordinal()) {
            case 4:
            case 5:
            case 7:
            case 10:
            case 12:
            case 13:
            case 14:
            case 15:
                return queryParams;
            // Every other endpoint gets a new empty map on each call, so anything put into it is
            // not kept.
            default:
                return new HashMap<>();
        }
    }
}
