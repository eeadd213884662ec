package app.anr;

import android.content.Context;
import android.os.Build;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Parameters of a device-id request: the device's description, sent as form fields, and the body
 * CacheHelper.buildRequest makes of them. The values are stored with the id once a request
 * succeeds.
 */
public abstract class FetchParams {
    public final String paramValue1;
    public final String paramValue2;
    public final String paramValue3;
    public final String paramValue4;
    public final String paramValue5;
    public final String paramValue6;
    public final String paramValue7;
    public final String paramValue8;
    public final String paramValue9;
    public byte[] body;

    public FetchParams(Context context) {
        this.paramValue1 = Build.MANUFACTURER;
        this.paramValue2 = Build.MODEL;
        this.paramValue3 = Build.BRAND;
        this.paramValue4 = Build.DEVICE;
        this.paramValue5 = Build.PRODUCT;
        this.paramValue6 = Build.VERSION.RELEASE;
        this.paramValue7 = String.valueOf(Build.VERSION.SDK_INT);
        this.paramValue8 = context.getPackageName();
        this.paramValue9 = requestKind();
    }

    /** "first" for the first fetch, "refresh" for a later one. */
    public abstract String requestKind();

    public final Map<String, String> toMap() {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("manufacturer", paramValue1);
        map.put("model", paramValue2);
        map.put("brand", paramValue3);
        map.put("device", paramValue4);
        map.put("product", paramValue5);
        map.put("release", paramValue6);
        map.put("sdk", paramValue7);
        map.put("package", paramValue8);
        map.put("kind", paramValue9);
        return map;
    }
}
