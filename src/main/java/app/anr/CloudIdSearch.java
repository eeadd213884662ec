package app.anr;

import android.content.Context;

import util.StringUtil;
import com.amap.api.services.cloud.CloudItemDetail;
import com.amap.api.services.core.ServiceSettings;

import java.util.Hashtable;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Looks up one cloud item by layer and id and returns its detail.
 */
public final class CloudIdSearch extends BaseSearchRequest {
    @Override
    public final Map<String, String> getParams() {
        Map<String, String> map = new Hashtable<>(16);
        map.put("key", KeyProvider.getKey(this.context));
        map.put("layerId", ((CloudQuery) this.query).layerId);
        map.put("output", "json");
        map.put("id", ((CloudQuery) this.query).id);
        // Sign the parameters together with a timestamp
        String ts = RequestSigner.timestamp();
        // The signature covers the encoded map before ts and scode are added, so those two must be
        // put in afterwards.
        String scode = RequestSigner.sign(this.context, ts, UrlEncoder.encode(map));
        map.put("ts", ts);
        map.put("scode", scode);
        return map;
    }

    @Override
    public final String getBody() {
        return null;
    }

    @Override
    public final String getUrl() {
        // A protocol setting of 1 selects plain HTTP, and any other value selects HTTPS.
        String url = ServiceSettings.getInstance().getProtocol() == 1 ? "http://restsdk.amap.com/rest/me/cpoint" : "https://restsdk.amap.com/rest/me/cpoint";
        return StringUtil.concat(url, "/datasearch/id");
    }

    @Override
    public final Object parseResponse(String data) {
        CloudItemDetail detail = null;
        // An empty response, a missing "data" or "list", an empty list or a parse error all yield
        // null. Only the first list item is used.
        if (!data.equals("")) {
            try {
                JSONObject json = new JSONObject(data);
                JSONObject node = json.optJSONObject("data");
                JSONArray items;
                if (node != null) {
                    items = node.optJSONArray("list");
                } else {
                    items = null;
                }

                if (items != null && items.length() > 0) {
                    JSONObject item = items.getJSONObject(0);
                    CloudItemDetail parsed = BaseSearchRequest.parseItemDetail(item);
                    BaseSearchRequest.fillItemDetail(parsed, item);
                    detail = parsed;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return detail;
    }

    public CloudIdSearch(Context context, CloudQuery query) {
        super(context, query, 1);
    }
}
