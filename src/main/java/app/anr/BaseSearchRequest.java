package app.anr;

import android.content.Context;

import com.amap.api.services.cloud.CloudItemDetail;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * A search request on a query object: subclasses parse the answer text and may give the query
 * string (buildRequestUrl) or the form parameters (getParams). The URL is the weather service's
 * with the query string; requests to other services override getUrl. The kind argument (0 weather,
 * 1 cloud search) is not used.
 */
public abstract class BaseSearchRequest extends AbstractRequest<Object, Object> {
    public final Object query;

    public BaseSearchRequest(Context context, Object query, int kind) {
        super(context, query);
        this.query = query;
    }

    public abstract Object parseResponse(String data) throws AMapException;

    @Override
    public final Object parseResult(String result) throws AMapException {
        return parseResponse(result);
    }

    /** The query string of the request: its form parameters, URL-encoded; "" without any. */
    public String buildRequestUrl() {
        Map<String, String> params = getParams();
        return params == null ? "" : UrlEncoder.encode(params);
    }

    @Override
    public String getUrl() {
        String scheme = protocol == 1 ? "http://" : "https://";
        return scheme + "restsdk.amap.com/v3/weather/weatherInfo?" + buildRequestUrl();
    }

    /** A cloud item from its JSON: id, location ("lng,lat"), name and address. */
    public static CloudItemDetail parseItemDetail(JSONObject item) {
        LatLonPoint point = null;
        String location = item.optString("_location", "");
        String[] parts = location.split(",");
        if (parts.length == 2) {
            try {
                point = new LatLonPoint(Double.parseDouble(parts[1]), Double.parseDouble(parts[0]));
            } catch (NumberFormatException e) {
                point = null;
            }
        }
        return new CloudItemDetail(item.optString("_id", ""), point, item.optString("_name", ""), item.optString("_address", ""));
    }

    /** Copies the item's times, distance and custom fields (the keys not starting with '_'). */
    public static void fillItemDetail(CloudItemDetail detail, JSONObject item) {
        detail.setCreatetime(item.optString("_createtime", ""));
        detail.setUpdatetime(item.optString("_updatetime", ""));
        detail.setDistance(item.optInt("_distance", -1));
        HashMap<String, String> custom = new HashMap<>();
        for (Iterator<String> keys = item.keys(); keys.hasNext(); ) {
            String key = keys.next();
            if (!key.startsWith("_")) {
                custom.put(key, item.optString(key, ""));
            }
        }
        detail.setCustomfield(custom);
    }
}
